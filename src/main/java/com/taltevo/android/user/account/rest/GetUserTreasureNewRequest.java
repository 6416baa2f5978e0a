/*
 * REST request for the current user's counters shown on the me tab, parsed into
 * GetUserTreasureNewRestResponse.
 */
package com.taltevo.android.user.account.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserTreasureNewRestResponse;

/**
 * The current user's "treasure" (points, coupons, orders... counters) shown on the "me" tab.
 */
public class GetUserTreasureNewRequest extends RestRequestBase {

    public GetUserTreasureNewRequest(Context context) {
        // Uses the context-only constructor, so no command object goes with the call.
        super(context);
        setApi("/user/getUserTreasureNew");
        setResponseClazz(GetUserTreasureNewRestResponse.class);
    }
}
