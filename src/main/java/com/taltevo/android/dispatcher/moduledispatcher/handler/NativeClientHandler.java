/*
 * Appends the extra query to the route URL, opens it with Router and returns Router's answer.
 */
package com.taltevo.android.dispatcher.moduledispatcher.handler;

import android.content.Context;

import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Utils;

/**
 * A native module: its URL is an app route (zl://...), opened with the extra query parameters
 * added to its own.
 */
public class NativeClientHandler extends BaseHandler {

    public NativeClientHandler(Context context, String url, String extraQuery) {
        super(context, url, extraQuery);
    }

    @Override
    public boolean handle() {
        if (Utils.isNullString(mRouter)) {
            return false;
        }
        String url = mRouter;
        if (!Utils.isNullString(mExtraQuery)) {
            // Strips one leading "&", so "&from=push" becomes "from=push"; "&" alone becomes empty
            // and nothing is appended.
            String query = mExtraQuery.startsWith("&") ? mExtraQuery.substring(1) : mExtraQuery;
            if (!query.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
        }
        return Router.open(mContext, url);
    }
}
