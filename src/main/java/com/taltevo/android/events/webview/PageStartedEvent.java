/*
 * Immutable pair of a WebView and the url it started loading, set once. The view lets subscribers
 * ignore the starts of other pages.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a web view starts loading startUrl.
 */
public class PageStartedEvent {

    public final WebView webView;
    public final String startUrl;

    public PageStartedEvent(WebView webView, String startUrl) {
        this.webView = webView;
        this.startUrl = startUrl;
    }
}
