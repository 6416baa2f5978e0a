/*
 * Immutable event holding the WebView whose authorization was declined, letting subscribers ignore
 * events of other views.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when the user declines the OAuth authorization asked by a web view's page.
 */
public class OauthRedirectCancelEvent {

    public final WebView webView;

    public OauthRedirectCancelEvent(WebView webView) {
        this.webView = webView;
    }
}
