/*
 * Builds the request for the evaluation items of a case, reusing the detail-by-id command to name
 * the case; the reply is read as GetEvaluateInfoRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetEvaluateInfoRestResponse;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdCommand;

/**
 * The evaluation items of a flow case.
 */
public class GetEvaluateInfoRequest extends RestRequestBase {

    public GetEvaluateInfoRequest(Context context, GetFlowCaseDetailByIdCommand cmd) {
        super(context, cmd);
        setApi("/flow/getEvaluateInfo");
        setResponseClazz(GetEvaluateInfoRestResponse.class);
    }
}
