/*
 * Sends a RegionTreeCommand to the path held in ApiConstants.REGION_REGIONTREE_URL and reads the
 * reply as RegionTreeRestResponse; which namespace's tree comes back depends on the command alone.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.region.RegionTreeCommand;
import com.taltevo.rest.region.RegionTreeRestResponse;

/**
 * The tree of regions (province, city, district) of a namespace.
 */
public class RegionTreeRequest extends RestRequestBase {

    public RegionTreeRequest(Context context, RegionTreeCommand cmd) {
        super(context, cmd);
        setApi(ApiConstants.REGION_REGIONTREE_URL);
        setResponseClazz(RegionTreeRestResponse.class);
    }
}
