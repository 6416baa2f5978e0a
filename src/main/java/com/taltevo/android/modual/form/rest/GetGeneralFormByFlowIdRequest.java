/*
 * Wraps a GetGeneralFormByFlowIdCommand in a request for the form bound to a flow. The constructor
 * fixes the API path and the response class the reply is read as.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetGeneralFormByFlowIdCommand;
import com.taltevo.rest.flow.GetGeneralFormByFlowIdRestResponse;

/**
 * The form bound to a flow.
 */
public class GetGeneralFormByFlowIdRequest extends RestRequestBase {

    public GetGeneralFormByFlowIdRequest(Context context, GetGeneralFormByFlowIdCommand cmd) {
        super(context, cmd);
        setApi("/flow/getGeneralFormByFlowId");
        setResponseClazz(GetGeneralFormByFlowIdRestResponse.class);
    }
}
