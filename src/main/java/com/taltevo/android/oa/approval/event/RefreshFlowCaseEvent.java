package com.taltevo.android.oa.approval.event;

/**
 * Asks the screens that show this flow case to load it again.
 */
public class RefreshFlowCaseEvent {
    private long flowCaseId;

    public RefreshFlowCaseEvent(long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public long getFlowCaseId() {
        return flowCaseId;
    }
}
