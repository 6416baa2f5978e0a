/*
 * Needs no command: the constructor without one targets /user/getUserTreasureForRuiAn, and the
 * counts arrive typed as GetUserTreasureForRuiAnRestResponse for the caller to read.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserTreasureForRuiAnRestResponse;

/**
 * The signed-in user's counts (points, coupons and the like) for the account page.
 */
public class GetUserTreasureForRuiAnRequest extends RestRequestBase {

    public GetUserTreasureForRuiAnRequest(Context context) {
        super(context);
        setApi("/user/getUserTreasureForRuiAn");
        setResponseClazz(GetUserTreasureForRuiAnRestResponse.class);
    }
}
