/*
 * Builds a router route with the display name and the URL as parameters and opens it.
 */
package com.taltevo.android.oa.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;

/**
 * Opens a page in the in-app browser through its route.
 */
public class WebViewUtils {

    public static void openWebViewActivity(Context context, String url, String title) {
        // An empty URL opens nothing; a null title is still passed as the display name.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Router.open(new Route.Builder(context).path("zl://browser/i")
                .withParam("displayName", title)
                .withParam("url", url).build());
    }
}
