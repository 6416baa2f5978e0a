/*
 * Asks the forum preview endpoint for the caller's GetPreviewInfoCommand and expects a
 * ForumGetPreviewInfoRestResponse back.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.GetPreviewInfoCommand;
import com.taltevo.rest.forum.admin.ForumGetPreviewInfoRestResponse;

/**
 * The preview (form values) of a post that carries a flow case.
 */
public class GetPreviewInfoRequest extends RestRequestBase {
    public GetPreviewInfoRequest(Context context, GetPreviewInfoCommand command) {
        super(context, command);
        setApi("/forum/getPreviewInfo");
        // The response type sits in the admin package, although the endpoint path is the plain
        // forum one.
        setResponseClazz(ForumGetPreviewInfoRestResponse.class);
    }
}
