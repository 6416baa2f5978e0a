package com.taltevo.android.browser.oauth.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.taltevo.android.browser.oauth.IOauthStrategy;
import com.taltevo.android.browser.oauth.OauthStrategyBase;

/**
 * A fragment that names no authorization step: the page loads as it is.
 */
public class OauthUnsupport extends OauthStrategyBase implements IOauthStrategy {

    public OauthUnsupport(Activity context, WebView webView, String url) {
        super(context, webView, url);
    }

    @Override
    public boolean oauthStrategy() {
        return false;
    }
}
