/*
 * Immutable pair of a WebView and its finished url. The view lets subscribers act only on their
 * own page.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a web view has finished loading url.
 */
public class PageFinishedEvent {

    public final WebView webView;
    public final String url;

    public PageFinishedEvent(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
