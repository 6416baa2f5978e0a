package com.taltevo.android.dispatcher.moduledispatcher.handler;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;

/**
 * 外部链接
 */

public class OutSideUrlHandler extends BaseHandler {

    public OutSideUrlHandler(Context context, String url, String extraQuery) {
        super(context, url, extraQuery);
    }

    @Override
    public boolean handle() {
        Uri uri = Uri.parse(mRouter);
        String url = uri.getQueryParameter("url");
        if (!Utils.isNullString(url)) {
            String displayName = uri.getQueryParameter("displayName");
            String declareFlagString = uri.getQueryParameter("declareFlag");
            // declareFlag stays 0 when the parameter is absent or not a whole number, e.g. "1"
            // gives 1 and "yes" gives 0.
            int declareFlag = 0;
            try {
                if (declareFlagString != null) {
                    declareFlag = Integer.parseInt(declareFlagString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!Utils.isNullString(mExtraQuery)){
                url = UrlUtils.appendParameters(url,mExtraQuery);
            }

            // Uses the application context, not the one passed to the constructor.
            Router.open(new Route.Builder(TaltevoApp.getContext())
                    .path("zl://browser/i")
                    .withParam("url", url)
                    .withParam("declareFlag", declareFlag)
                    .withParam("displayName", displayName)
                    .build());
            return true;
        }
        return false;
    }
}
