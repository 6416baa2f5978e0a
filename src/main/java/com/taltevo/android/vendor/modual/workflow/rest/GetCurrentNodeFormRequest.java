/*
 * Builds the request for the form fields of a case's current node: the command goes to
 * /flow/getCurrentNodeForm, and the reply is parsed as GetCurrentNodeFormRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetCurrentNodeFormFieldsCommand;
import com.taltevo.rest.flow.GetCurrentNodeFormRestResponse;

/**
 * The form of the current flow node.
 */
public class GetCurrentNodeFormRequest extends RestRequestBase {

    public GetCurrentNodeFormRequest(Context context, GetCurrentNodeFormFieldsCommand cmd) {
        super(context, cmd);
        setApi("/flow/getCurrentNodeForm");
        setResponseClazz(GetCurrentNodeFormRestResponse.class);
    }
}
