/*
 * Wraps a GetGeneralFormValueByIdCommand in a request for the values filled into a form. The
 * constructor fixes the API path and the response class the reply is read as.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdCommand;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdRestResponse;

/**
 * The values filled into a form.
 */
public class GetGeneralFormValueByIdRequest extends RestRequestBase {

    public GetGeneralFormValueByIdRequest(Context context, GetGeneralFormValueByIdCommand cmd) {
        super(context, cmd);
        setApi("/generalFormV2/getGeneralFormValueById");
        setResponseClazz(GetGeneralFormValueByIdRestResponse.class);
    }
}
