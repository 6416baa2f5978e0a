/*
 * Wraps a CheckGeneralFormLimitCommand in a request to the general-form limit check. The
 * constructor fixes the API path and the response class, and the command itself goes to
 * RestRequestBase.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generalformv2.CheckGeneralFormLimitCommand;
import com.taltevo.rest.generalformv2.CheckGeneralFormLimitRestResponse;

/**
 * Whether the user may still submit this form.
 */
public class CheckGeneralFormLimitRequest extends RestRequestBase {

    public CheckGeneralFormLimitRequest(Context context, CheckGeneralFormLimitCommand cmd) {
        super(context, cmd);
        setApi("/generalFormV2/checkGeneralFormLimit");
        setResponseClazz(CheckGeneralFormLimitRestResponse.class);
    }
}
