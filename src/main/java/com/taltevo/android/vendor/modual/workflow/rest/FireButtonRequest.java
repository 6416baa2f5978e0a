/*
 * Builds the request that fires a flow button: the command goes to /flow/fireButton, and the reply
 * is read as FireButtonRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;

/**
 * Fires a flow button (approve, reject, transfer ...).
 */
public class FireButtonRequest extends RestRequestBase {
    /**
     * Travels on the request object beside the command, for any code holding the request to read
     * back; null until setFlowStepType.
     */
    private FlowStepType mFlowStepType;

    public FireButtonRequest(Context context, FlowFireButtonCommand cmd) {
        super(context, cmd);
        setApi("/flow/fireButton");
        setResponseClazz(FireButtonRestResponse.class);
    }

    public FlowStepType getFlowStepType() {
        return mFlowStepType;
    }

    public void setFlowStepType(FlowStepType flowStepType) {
        mFlowStepType = flowStepType;
    }
}
