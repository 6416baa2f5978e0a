/*
 * Holds per-status patrol task counters that start at zero and can be merged. The constructor
 * zeroes all nine fields, setters overwrite single counts, and add folds another instance's counts
 * into this one in place. toString hands the whole object to StringHelper.toJsonString.
 */
package com.taltevo.rest.patrol;

import com.taltevo.util.StringHelper;

public class ListPatrolTaskStatisticsResponse {
    /**
     * 总任务数
     */
    private Long totalTaskNum ;

    /**
     *  未完成
     */
    private Long imcompleteTaskNum ;

    /**
     * 完成
     */
    private Long completeTaskNum ;

    /**
     * 未指派
     */
    private Long unAssignTaskNum ;

    /**
     * 巡更中
     */
    private Long patrollingTaskNum ;

    /**
     *  待执行
     */
    private Long waitingExecuteTaskNum;

    /**
     * 预警
     */
    private Long warningTaskNum ;

    /**
     * 延时任务数
     */
    private Long delayNum;

    /**
     * 待审核
     */
    private Long waitForReview;

    /**
     * Zeroing every counter is what lets add use += directly. A fresh instance is also an identity
     * for add, so summing several results can start from new ListPatrolTaskStatisticsResponse().
     */
    public ListPatrolTaskStatisticsResponse() {
        this.totalTaskNum = 0L;
        this.imcompleteTaskNum = 0L;
        this.completeTaskNum = 0L;
        this.unAssignTaskNum = 0L;
        this.patrollingTaskNum = 0L;
        this.waitingExecuteTaskNum = 0L;
        this.warningTaskNum = 0L;
        this.delayNum = 0L;
        this.waitForReview = 0L;
    }

    public Long getWaitForReview() {
        return waitForReview;
    }

    public void setWaitForReview(Long waitForReview) {
        this.waitForReview = waitForReview;
    }

    public Long getTotalTaskNum() {
        return totalTaskNum;
    }

    public void setTotalTaskNum(Long totalTaskNum) {
        this.totalTaskNum = totalTaskNum;
    }

    public Long getImcompleteTaskNum() {
        return imcompleteTaskNum;
    }

    public void setImcompleteTaskNum(Long imcompleteTaskNum) {
        this.imcompleteTaskNum = imcompleteTaskNum;
    }

    public Long getCompleteTaskNum() {
        return completeTaskNum;
    }

    public void setCompleteTaskNum(Long completeTaskNum) {
        this.completeTaskNum = completeTaskNum;
    }

    public Long getUnAssignTaskNum() {
        return unAssignTaskNum;
    }

    public void setUnAssignTaskNum(Long unAssignTaskNum) {
        this.unAssignTaskNum = unAssignTaskNum;
    }

    public Long getPatrollingTaskNum() {
        return patrollingTaskNum;
    }

    public void setPatrollingTaskNum(Long patrollingTaskNum) {
        this.patrollingTaskNum = patrollingTaskNum;
    }

    public Long getWarningTaskNum() {
        return warningTaskNum;
    }

    public void setWarningTaskNum(Long warningTaskNum) {
        this.warningTaskNum = warningTaskNum;
    }

    public Long getWaitingExecuteTaskNum() {
        return waitingExecuteTaskNum;
    }

    public void setWaitingExecuteTaskNum(Long waitingExecuteTaskNum) {
        this.waitingExecuteTaskNum = waitingExecuteTaskNum;
    }

    public Long getDelayNum() {
        return delayNum;
    }

    public void setDelayNum(Long delayNum) {
        this.delayNum = delayNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /**
     * Adds each of the nine counters of addend into this object and returns this, so calls can be
     * chained, e.g. total.add(a).add(b). A null counter in addend counts as 0: if totalTaskNum is
     * 3, an addend total of null leaves 3 and an addend total of 5 gives 8. addend itself must be
     * non-null. This object's own counters must also be non-null, since += unboxes them, and a
     * setter called with null breaks that. Sums are not range-checked.
     */
    public ListPatrolTaskStatisticsResponse add(ListPatrolTaskStatisticsResponse addend){
        // The conditional promotes the int 0 and the Long to long, so the addend value is unboxed
        // only on the non-null branch.
        this.totalTaskNum += addend.getTotalTaskNum() == null ? 0 : addend.getTotalTaskNum();
        this.imcompleteTaskNum += addend.getImcompleteTaskNum() == null ? 0 : addend.getImcompleteTaskNum();
        this.completeTaskNum += addend.getCompleteTaskNum() == null ? 0 : addend.getCompleteTaskNum();
        this.unAssignTaskNum += addend.getUnAssignTaskNum() == null ? 0 : addend.getUnAssignTaskNum();
        this.patrollingTaskNum += addend.getPatrollingTaskNum() == null ? 0 : addend.getPatrollingTaskNum();
        this.warningTaskNum += addend.getWarningTaskNum() == null ? 0 : addend.getWarningTaskNum();
        this.delayNum += addend.getDelayNum() == null ? 0 : addend.getDelayNum();
        this.waitingExecuteTaskNum += addend.getWaitingExecuteTaskNum() == null ? 0 : addend.getWaitingExecuteTaskNum();
        this.waitForReview += addend.getWaitForReview() == null ? 0 : addend.getWaitForReview();
        return this;
    }
}
