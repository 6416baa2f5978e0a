/*
 * Event pairing a flow case id with its new status byte, in the codes that FlowCaseStatus.fromCode
 * reads.
 */
package com.taltevo.android.vendor.modual.workflow.event;

/**
 * Posted when the status of a flow case changed.
 */
public class FlowCaseStatusUpdatedEvent {
    public long flowCaseId;
    public byte status;

    public FlowCaseStatusUpdatedEvent(long flowCaseId, byte status) {
        this.flowCaseId = flowCaseId;
        this.status = status;
    }
}
