/*
 * Configures a REST call to the community module's nearby mixed community API, parsing the answer
 * into FindNearbyMixCommunityRestResponse. It differs from the address module's similar request in
 * its command and path.
 */
package com.taltevo.android.rest.community;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.FindNearbyMixCommunityCommand;
import com.taltevo.rest.community.FindNearbyMixCommunityRestResponse;

/**
 * The communities (residential and park) nearest to a location.
 */
public class FindNearbyMixCommunityRequest extends RestRequestBase {

    public FindNearbyMixCommunityRequest(Context context, FindNearbyMixCommunityCommand cmd) {
        super(context, cmd);
        setApi("/community/findNearbyMixCommunity");
        setResponseClazz(FindNearbyMixCommunityRestResponse.class);
    }
}
