/*
 * Immutable event carrying the FlowUserType under which a flow case should now be shown; it may be
 * null, since the constructor does not check it.
 */
package com.taltevo.android.vendor.modual.workflow.event;

import com.taltevo.rest.flow.FlowUserType;

/**
 * Posted when the user picked the role under which a flow case is shown.
 */
public class UpdateFlowCaseUserRoleEvent {
    private FlowUserType flowUserType;

    public UpdateFlowCaseUserRoleEvent(FlowUserType flowUserType) {
        this.flowUserType = flowUserType;
    }

    public FlowUserType getFlowUserType() {
        return flowUserType;
    }
}
