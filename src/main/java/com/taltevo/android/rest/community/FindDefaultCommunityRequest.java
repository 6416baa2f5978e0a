/*
 * Configures a REST call, sent with no command, to the default community API; it parses the answer
 * into FindDefaultCommunityRestResponse and does nothing after the result.
 */
package com.taltevo.android.rest.community;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.FindDefaultCommunityRestResponse;

/**
 * The namespace's default community, shown to a visitor who has not logged on.
 */
public class FindDefaultCommunityRequest extends RestRequestBase {

    public FindDefaultCommunityRequest(Context context) {
        super(context);
        setApi("/community/findDefaultCommunity");
        setResponseClazz(FindDefaultCommunityRestResponse.class);
    }
}
