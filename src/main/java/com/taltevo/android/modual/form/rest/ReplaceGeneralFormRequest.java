/*
 * Wraps a ReplaceGeneralFormCommand in the request that swaps a form for its newer version. The
 * constructor fixes the API path and the response class the reply is read as.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generalformv2.ReplaceGeneralFormCommand;
import com.taltevo.rest.generalformv2.ReplaceGeneralFormRestResponse;

/**
 * Replaces the form with its newer version.
 */
public class ReplaceGeneralFormRequest extends RestRequestBase {

    public ReplaceGeneralFormRequest(Context context, ReplaceGeneralFormCommand cmd) {
        super(context, cmd);
        setApi("/generalFormV2/replaceGeneralForm");
        setResponseClazz(ReplaceGeneralFormRestResponse.class);
    }
}
