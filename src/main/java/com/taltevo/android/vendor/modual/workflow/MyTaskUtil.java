/*
 * Two static helpers for the workflow screens: one maps a flow case status byte to an ARGB colour
 * int, the other checks a user id against a processor list.
 */
package com.taltevo.android.vendor.modual.workflow;

import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowCaseUserDTO;

import java.util.List;

/**
 * Helpers of the workflow screens.
 */
public class MyTaskUtil {

    /** The colour that marks a flow case's status: running blue, done green, stopped grey. */
    public static int getFlowCaseStatusColor(byte status) {
        FlowCaseStatus flowCaseStatus = FlowCaseStatus.fromCode(status);
        // A code FlowCaseStatus doesn't know gets the same colour as any status the switch does
        // not list.
        if (flowCaseStatus == null) {
            return 0xFF9E9E9E;
        }
        switch (flowCaseStatus) {
            case PROCESS:
                return 0xFF1E88E5;
            case FINISHED:
                return 0xFF4CAF50;
            case SUSPEND:
                return 0xFFFF9800;
            default:
                return 0xFF9E9E9E;
        }
    }

    /** Whether the user is one of the processors of the current node. */
    public static boolean isUserCurrentNodeProcessor(List<FlowCaseUserDTO> processors, long uid) {
        if (processors == null) {
            return false;
        }
        for (FlowCaseUserDTO processor : processors) {
            // getUserId returns a boxed Long, so the null check must come first; comparing with
            // the primitive uid unboxes it and compares values, not references.
            if (processor != null && processor.getUserId() != null && processor.getUserId() == uid) {
                return true;
            }
        }
        return false;
    }
}
