/*
 * Builds the request for the supervisor of a flow case: the command goes to
 * /flow/getSupervisorInFlowCase, and the reply is parsed as GetSupervisorInFlowCaseRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetSupervisorInFlowCaseCommand;
import com.taltevo.rest.flow.GetSupervisorInFlowCaseRestResponse;

/**
 * The supervisor of a flow case.
 */
public class GetSupervisorInFlowCaseRequest extends RestRequestBase {

    public GetSupervisorInFlowCaseRequest(Context context, GetSupervisorInFlowCaseCommand cmd) {
        super(context, cmd);
        setApi("/flow/getSupervisorInFlowCase");
        setResponseClazz(GetSupervisorInFlowCaseRestResponse.class);
    }
}
