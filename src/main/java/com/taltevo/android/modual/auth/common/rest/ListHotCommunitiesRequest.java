package com.taltevo.android.modual.auth.common.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.SearchCommunityCommand;
import com.taltevo.rest.address.ListNearbyMixCommunitiesV2RestResponse;

/**
 * Lists the hot communities and parks to choose from.
 */
public class ListHotCommunitiesRequest extends RestRequestBase {

    public ListHotCommunitiesRequest(Context context, SearchCommunityCommand command) {
        super(context, command);
        setApi("/address/listHotCommunities");
        setResponseClazz(ListNearbyMixCommunitiesV2RestResponse.class);
    }
}
