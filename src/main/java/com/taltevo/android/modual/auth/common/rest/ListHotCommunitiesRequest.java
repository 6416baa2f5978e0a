/*
 * Builds the REST request for the hot-community list and points it at its endpoint and response
 * type.
 */
package com.taltevo.android.modual.auth.common.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommand;
import com.taltevo.rest.address.ListNearbyMixCommunitiesV2RestResponse;

/**
 * Lists the hot communities and parks to choose from.
 */
public class ListHotCommunitiesRequest extends RestRequestBase {

    public ListHotCommunitiesRequest(Context context, ListNearbyMixCommunitiesCommand command) {
        super(context, command);
        // The endpoint and response class are both set in the constructor, so the request is ready
        // to call as soon as it is built.
        setApi("/address/listHotCommunities");
        // The response is parsed as the nearby-communities V2 type, the same type the command
        // class belongs to.
        setResponseClazz(ListNearbyMixCommunitiesV2RestResponse.class);
    }
}
