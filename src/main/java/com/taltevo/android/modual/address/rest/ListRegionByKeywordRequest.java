/*
 * Sets up a REST request built from the command for the keyword search of regions, with the reply
 * parsed into ListRegionByKeywordRestResponse; sending is left to the base class.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.ListRegionByKeywordCommand;
import com.taltevo.rest.userauth.controller.ListRegionByKeywordRestResponse;

/**
 * Lists the regions (cities) matching a keyword.
 */
public class ListRegionByKeywordRequest extends RestRequestBase {

    public ListRegionByKeywordRequest(Context context, ListRegionByKeywordCommand command) {
        super(context, command);
        setApi("/region/listRegionByKeyword");
        setResponseClazz(ListRegionByKeywordRestResponse.class);
    }
}
