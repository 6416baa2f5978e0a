/*
 * Binds the community-type command to /region/listActiveRegion, although the class sits in the
 * userauth package. The answer type, ListActiveRegionRestResponse, comes from the userauth
 * controller package.
 */
package com.taltevo.android.rest.userauth;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.command.ListActiveRegionByCommunityTypeCommand;
import com.taltevo.rest.userauth.controller.ListActiveRegionRestResponse;

/**
 * The cities that hold communities of the given type.
 */
public class ListActiveRegionRequest extends RestRequestBase {

    public ListActiveRegionRequest(Context context, ListActiveRegionByCommunityTypeCommand cmd) {
        super(context, cmd);
        setApi("/region/listActiveRegion");
        setResponseClazz(ListActiveRegionRestResponse.class);
    }
}
