/*
 * Wraps a PostGeneralFormValuesCommand in the request that submits form values. The constructor
 * fixes the API path and sets the response class the reply is read as.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesRestResponse;

/**
 * Submits the form values.
 */
public class PostGeneralFormValuesRequest extends RestRequestBase {

    public PostGeneralFormValuesRequest(Context context, PostGeneralFormValuesCommand cmd) {
        super(context, cmd);
        setApi("/generalFormV2/postGeneralFormValues");
        setResponseClazz(PostGeneralFormValuesRestResponse.class);
    }
}
