/*
 * Wraps a call with no body, built from a Context alone, whose reply is read as a typed response.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetRemindCategoryColorsRestResponse;

/**
 * Fetches the colours a remind tag can take; it sends no command and parses the reply as
 * GetRemindCategoryColorsRestResponse.
 */
public class GetRemindTagColorsRequest extends RestRequestBase {

    public GetRemindTagColorsRequest(Context context) {
        super(context);
        setApi("/remind/getRemindTagColors");
        // The reply class is named for category colours while the endpoint names tag colours;
        // consumers must cast to GetRemindCategoryColorsRestResponse.
        setResponseClazz(GetRemindCategoryColorsRestResponse.class);
    }
}
