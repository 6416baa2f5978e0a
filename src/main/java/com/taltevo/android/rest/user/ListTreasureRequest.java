/*
 * Targets /user/listTreasure with no command body and reads the answer as
 * ListTreasureRestResponse. This class adds no handling of the URL or realm.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListTreasureRestResponse;

/**
 * Fetches the user's business entry (its URL and realm), which the web container opens when it is
 * given no URL.
 */
public class ListTreasureRequest extends RestRequestBase {

    public ListTreasureRequest(Context context) {
        super(context);
        setApi("/user/listTreasure");
        setResponseClazz(ListTreasureRestResponse.class);
    }
}
