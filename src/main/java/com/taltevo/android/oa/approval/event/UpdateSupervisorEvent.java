package com.taltevo.android.oa.approval.event;

/**
 * Posted when the supervisor of a flow case was changed.
 */
public class UpdateSupervisorEvent {
    private long flowCaseId;

    public UpdateSupervisorEvent(long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public long getFlowCaseId() {
        return flowCaseId;
    }
}
