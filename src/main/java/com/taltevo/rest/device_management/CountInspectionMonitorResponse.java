package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public class CountInspectionMonitorResponse {
    /**
     * Stored independently of the five state counters: the setters never add them up, so whoever
     * fills this object decides whether total equals their sum.
     */
    private Long totalTaskNum;

    private Long unassignedTaskNum;

    private Long pendingTaskNum;

    private Long runningTaskNum;

    private Long unfinishedTaskNum;

    private Long finishedTaskNum;

    /**
     * Zeroing here means a caller that only sets the states it found still returns 0 for the rest,
     * not null. A setter given null replaces the zero with null.
     */
    public CountInspectionMonitorResponse() {
        this.totalTaskNum = 0L;
        this.unassignedTaskNum = 0L;
        this.pendingTaskNum = 0L;
        this.runningTaskNum = 0L;
        this.unfinishedTaskNum = 0L;
        this.finishedTaskNum = 0L;
    }

    public Long getTotalTaskNum() {
        return totalTaskNum;
    }

    public void setTotalTaskNum(Long totalTaskNum) {
        this.totalTaskNum = totalTaskNum;
    }

    public Long getUnassignedTaskNum() {
        return unassignedTaskNum;
    }

    public void setUnassignedTaskNum(Long unassignedTaskNum) {
        this.unassignedTaskNum = unassignedTaskNum;
    }

    public Long getPendingTaskNum() {
        return pendingTaskNum;
    }

    public void setPendingTaskNum(Long pendingTaskNum) {
        this.pendingTaskNum = pendingTaskNum;
    }

    public Long getRunningTaskNum() {
        return runningTaskNum;
    }

    public void setRunningTaskNum(Long runningTaskNum) {
        this.runningTaskNum = runningTaskNum;
    }

    public Long getUnfinishedTaskNum() {
        return unfinishedTaskNum;
    }

    public void setUnfinishedTaskNum(Long unfinishedTaskNum) {
        this.unfinishedTaskNum = unfinishedTaskNum;
    }

    public Long getFinishedTaskNum() {
        return finishedTaskNum;
    }

    public void setFinishedTaskNum(Long finishedTaskNum) {
        this.finishedTaskNum = finishedTaskNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
