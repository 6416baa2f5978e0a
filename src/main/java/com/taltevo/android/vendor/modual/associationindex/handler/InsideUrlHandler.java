package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taltevo.android.router.Router;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述:
 * 应用内部打开浏览器
 */
public class InsideUrlHandler extends BaseAssociationHandler {

    public InsideUrlHandler(Context context, Uri uri, String extraQuery) {
        super(context, uri, extraQuery);
    }

    @Override
    public Fragment getFragment() {
        String url =  mUri.getQueryParameter("url");
        if (Utils.isNullString(url)) {
            return null;
        }

        String appId = mUri.getQueryParameter("appId");
        if (!Utils.isNullString(appId)) {
            // "&" is added only when mExtraQuery already has text. For example, an empty extra
            // with appId 5 gives "appId=5", and a following locationType 2 makes
            // "appId=5&locationType=2".
            mExtraQuery += (mExtraQuery.length() == 0 ? ("appId=" + appId) : ("&appId=" + appId));
        }

        String locationType = mUri.getQueryParameter("locationType");
        if (!Utils.isNullString(locationType)) {
            mExtraQuery += (mExtraQuery.length() == 0 ? ("locationType=" + locationType) : ("&locationType=" + locationType));
        }

        String sceneType = mUri.getQueryParameter("sceneType");
        if (!Utils.isNullString(sceneType)) {
            mExtraQuery += (mExtraQuery.length() == 0 ? ("sceneType=" + sceneType) : ("&sceneType=" + sceneType));
        }

        if (!Utils.isNullString(mExtraQuery)) {
            url = UrlUtils.appendParameters(url, mExtraQuery);
        }

        //注意，当url内嵌url的时候，需要url encode，否则会解析错乱
        try {
            // UTF-8 encoding keeps the inner url's own "?" and "&" from being read as parameters
            // of the browser route. If the encoding were unsupported, the url would be passed as
            // it is.
            return Router.resolveFragment(Uri.parse("zl://browser/i?url=" + URLEncoder.encode(url, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            return Router.resolveFragment(Uri.parse("zl://browser/i?url=" + url));
        }
    }

}
