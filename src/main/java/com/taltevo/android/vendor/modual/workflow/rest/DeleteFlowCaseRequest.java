/*
 * Builds the request that deletes a flow case: the command goes to /flow/deleteFlowCase, and no
 * response class is set here.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;

/**
 * Deletes a flow case.
 */
public class DeleteFlowCaseRequest extends RestRequestBase {

    public DeleteFlowCaseRequest(Context context, DeleteFlowCaseCommand cmd) {
        super(context, cmd);
        setApi("/flow/deleteFlowCase");
    }
}
