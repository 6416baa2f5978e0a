package com.taltevo.android.dispatcher.moduledispatcher.handler;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;

public class InsideUrlHandler extends BaseHandler {

    public InsideUrlHandler(Context context, String url, String extraQuery) {
        super(context, url, extraQuery);
    }

    @Override
    public boolean handle() {
        // An empty route, or one with neither url nor entryUrl, reports failure so the dispatcher
        // can show its error page.
        if (Utils.isNullString(mRouter)) {
            return false;
        }
        Uri uri = Uri.parse(mRouter);
        String entryUrl = uri.getQueryParameter("url");

        if (Utils.isNullString(entryUrl)) {
            entryUrl = uri.getQueryParameter("entryUrl");
        }
        if (Utils.isNullString(entryUrl)) {
            return false;
        }

        //添加appId

        String appId = uri.getQueryParameter("appId");
        if (!Utils.isNullString(appId)) {
            // Each pair is joined with an ampersand only when mExtraQuery already has content,
            // e.g. "communityId=5" and appId "a1" give "communityId=5&appId=a1"; mExtraQuery
            // itself grows, so a second handle call repeats the pairs.
            mExtraQuery += mExtraQuery.length() == 0 ? "" : "&";
            mExtraQuery += "appId=" + appId;
        }

        //添加locationType

        String locationType = uri.getQueryParameter("locationType");
        if (!Utils.isNullString(locationType)) {
            mExtraQuery += mExtraQuery.length() == 0 ? "" : "&";
            mExtraQuery += "locationType=" + locationType;
        }


        String sceneType = uri.getQueryParameter("sceneType");
        if (!Utils.isNullString(sceneType)) {
            mExtraQuery += mExtraQuery.length() == 0 ? "" : "&";
            mExtraQuery += "sceneType=" + sceneType;
        }

        if (!Utils.isNullString(mExtraQuery)) {
            entryUrl = UrlUtils.appendParameters(entryUrl, mExtraQuery);
        }
        // displayName is null when the route lacks it and is passed on as is.
        String displayName = uri.getQueryParameter("displayName");
        Router.open(new Route.Builder(mContext)
                .path("zl://browser/i")
                .withParam("url", entryUrl)
                .withParam("displayName", displayName)
                .build());
        return true;
    }

}
