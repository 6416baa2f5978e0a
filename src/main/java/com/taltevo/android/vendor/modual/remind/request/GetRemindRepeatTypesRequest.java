/*
 * Wraps a call with no body: only a Context is needed to build it, and the reply is read as a
 * typed response.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetRemindRepeatTypesRestResponse;

/**
 * Fetches the repeat types a remind can have; it sends no command and parses the reply as
 * GetRemindRepeatTypesRestResponse.
 */
public class GetRemindRepeatTypesRequest extends RestRequestBase {

    public GetRemindRepeatTypesRequest(Context context) {
        // The one-argument base constructor is used because there is no command to pass.
        super(context);
        setApi("/remind/getRemindRepeatTypes");
        setResponseClazz(GetRemindRepeatTypesRestResponse.class);
    }
}
