/*
 * Shared fields for strategies. The URL is parsed into a Uri once here, so subclasses can read its
 * query parameters directly.
 */
package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

/**
 * What every authorization strategy works on: the screen, its web view and the page URL.
 */
public abstract class OauthStrategyBase implements IOauthStrategy {

    protected Activity context;
    protected WebView webView;
    protected String url;
    protected Uri uri;

    public OauthStrategyBase(Activity context, WebView webView, String url) {
        this.context = context;
        this.webView = webView;
        this.url = url;
        this.uri = Uri.parse(url);
    }
}
