/*
 * Event wrapping a FlowButtonDTO in a public field, so a receiver can read which button to fire.
 */
package com.taltevo.android.vendor.modual.workflow.event;

import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * Carries a flow button (e.g. read from a scanned code) that the detail screen should fire.
 */
public class WorkflowEvent {
    public FlowButtonDTO mFlowButtonDTO;

    public WorkflowEvent(FlowButtonDTO flowButtonDTO) {
        mFlowButtonDTO = flowButtonDTO;
    }
}
