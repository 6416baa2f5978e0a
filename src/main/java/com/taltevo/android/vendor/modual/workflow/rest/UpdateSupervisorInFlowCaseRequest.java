/*
 * Binds an UpdateSupervisorInFlowCaseCommand to the flow service's updateSupervisorInFlowCase
 * path. RestRequestBase keeps both the command and the path, and callers run the request like the
 * other requests here.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.UpdateSupervisorInFlowCaseCommand;

/**
 * Sets the supervisor of a flow case.
 */
public class UpdateSupervisorInFlowCaseRequest extends RestRequestBase {

    public UpdateSupervisorInFlowCaseRequest(Context context, UpdateSupervisorInFlowCaseCommand cmd) {
        super(context, cmd);
        setApi("/flow/updateSupervisorInFlowCase");
    }
}
