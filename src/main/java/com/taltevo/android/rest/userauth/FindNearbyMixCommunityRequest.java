/*
 * Binds the by-type search command from the admin user_auth package to
 * /userauth/findNearbyMixCommunity and reads the answer as FindNearbyMixCommunityRestResponse.
 * Location and type come only from the command.
 */
package com.taltevo.android.rest.userauth;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.FindNearbyMixCommunityRestResponse;
import com.taltevo.rest.community.admin.user_auth.command.FindNearbyMixCommunityByTypeCommand;

/**
 * The community of the given type nearest to a location, for address authentication.
 */
public class FindNearbyMixCommunityRequest extends RestRequestBase {

    public FindNearbyMixCommunityRequest(Context context, FindNearbyMixCommunityByTypeCommand cmd) {
        super(context, cmd);
        setApi("/userauth/findNearbyMixCommunity");
        setResponseClazz(FindNearbyMixCommunityRestResponse.class);
    }
}
