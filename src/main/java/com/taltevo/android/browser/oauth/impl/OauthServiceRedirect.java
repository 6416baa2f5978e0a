package com.taltevo.android.browser.oauth.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.taltevo.android.browser.oauth.IOauthStrategy;
import com.taltevo.android.browser.oauth.OauthStrategyBase;
import com.taltevo.android.utils.WhiteListUtils;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;

/**
 * "#zlservice_redirect": a page of the app's own service, opened with the user's token so the
 * service knows the user; a page of any other host is opened without the token.
 */
public class OauthServiceRedirect extends OauthStrategyBase implements IOauthStrategy {

    public OauthServiceRedirect(Activity context, WebView webView, String url) {
        super(context, webView, url);
    }

    @Override
    public boolean oauthStrategy() {
        if (webView == null) {
            return false;
        }
        String target = url.substring(0, url.lastIndexOf('#'));
        String token = NetworkSdkPreferences.getToken(context);
        if (token != null && uri.getQueryParameter("token") == null && WhiteListUtils.isOfficial(url)) {
            target = uri.buildUpon().fragment(null).appendQueryParameter("token", token).build().toString();
        }
        webView.loadUrl(target);
        return true;
    }
}
