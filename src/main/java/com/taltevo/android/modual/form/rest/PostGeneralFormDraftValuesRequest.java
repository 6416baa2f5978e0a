/*
 * Wraps a PostGeneralFormDraftValuesCommand in a request that saves values as a draft. The
 * constructor fixes the API path and sets the response class the reply is read as.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generalformv2.PostGeneralFormDraftValuesCommand;
import com.taltevo.rest.generalformv2.PostGeneralFormDraftValuesRestResponse;

/**
 * Saves the form values as a draft.
 */
public class PostGeneralFormDraftValuesRequest extends RestRequestBase {

    public PostGeneralFormDraftValuesRequest(Context context, PostGeneralFormDraftValuesCommand cmd) {
        super(context, cmd);
        setApi("/generalFormV2/postGeneralFormDraftValues");
        setResponseClazz(PostGeneralFormDraftValuesRestResponse.class);
    }
}
