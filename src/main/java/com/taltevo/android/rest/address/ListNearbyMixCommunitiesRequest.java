/*
 * Configures a REST call to the address module's nearby mixed communities API, parsing the answer
 * into ListNearbyMixCommunitiesRestResponse; nothing is done after the result.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommand;
import com.taltevo.rest.address.ListNearbyMixCommunitiesRestResponse;

/**
 * The communities (residential or park) nearest to a location.
 */
public class ListNearbyMixCommunitiesRequest extends RestRequestBase {

    public ListNearbyMixCommunitiesRequest(Context context, ListNearbyMixCommunitiesCommand cmd) {
        super(context, cmd);
        setApi("/address/listNearbyMixCommunities");
        setResponseClazz(ListNearbyMixCommunitiesRestResponse.class);
    }
}
