/*
 * Binds a GetHotlineSubjectCommand to /hotline/getHotlineSubject with
 * GetHotlineSubjectRestResponse as the reply type; the constructor only passes the command on and
 * fixes the path and reply type.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.servicehotline.GetHotlineSubjectRestResponse;
import com.taltevo.rest.servicehotline.GetHotlineSubjectCommand;

/**
 * The subjects (tabs) the hotlines are grouped under.
 */
public class GetHotlineSubjectRequest extends RestRequestBase {
    public GetHotlineSubjectRequest(Context context, GetHotlineSubjectCommand command) {
        super(context, command);
        setApi("/hotline/getHotlineSubject");
        setResponseClazz(GetHotlineSubjectRestResponse.class);
    }
}
