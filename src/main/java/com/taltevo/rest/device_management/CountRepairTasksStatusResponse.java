package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public class CountRepairTasksStatusResponse {
    /**
     * Nothing here adds up the status counters, so the total is only as consistent as the code
     * that sets it.
     */
    private Integer totalCount;
    
    private Integer assignCount;
    
    private Integer repairCount;
    
    private Integer reviewCount;
    
    private Integer evaluateCount;
    
    /**
     * Pairs by name with DEVICE_MANAGEMENT_REPAIR_AGAIN, the status with code 5.
     */
    private Integer repairAgainCount;
    
    private Integer completeCount;
    
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getAssignCount() {
        return assignCount;
    }

    public void setAssignCount(Integer assignCount) {
        this.assignCount = assignCount;
    }

    public Integer getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(Integer repairCount) {
        this.repairCount = repairCount;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Integer getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(Integer evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public Integer getRepairAgainCount() {
        return repairAgainCount;
    }

    public void setRepairAgainCount(Integer repairAgainCount) {
        this.repairAgainCount = repairAgainCount;
    }

    public Integer getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(Integer completeCount) {
        this.completeCount = completeCount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
