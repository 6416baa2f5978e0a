/*
 * Binds a GetHotlineListCommand to /hotline/getHotlineList; whether the list covers the whole
 * community or one subject is set in the command, not here, and the reply is
 * GetHotlineListRestResponse.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.servicehotline.GetHotlineListRestResponse;
import com.taltevo.rest.servicehotline.GetHotlineListCommand;

/**
 * The service hotlines of a community (or of one subject).
 */
public class GetHotlineListRequest extends RestRequestBase {
    public GetHotlineListRequest(Context context, GetHotlineListCommand command) {
        super(context, command);
        setApi("/hotline/getHotlineList");
        setResponseClazz(GetHotlineListRestResponse.class);
    }
}
