/*
 * Same shape as ListActiveRegionRequest but against /region/listRegion: binds the by-type command
 * and reads the answer as ListRegionRestResponse, with no handling of its own.
 */
package com.taltevo.android.rest.userauth;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.command.ListRegionByCommunityTypeCommand;
import com.taltevo.rest.userauth.controller.ListRegionRestResponse;

/**
 * All cities of a region scope, for the given community type.
 */
public class ListRegionRequest extends RestRequestBase {

    public ListRegionRequest(Context context, ListRegionByCommunityTypeCommand cmd) {
        super(context, cmd);
        setApi("/region/listRegion");
        setResponseClazz(ListRegionRestResponse.class);
    }
}
