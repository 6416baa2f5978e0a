/*
 * Immutable pair of a WebView and its title text, set once. The view tells subscribers which page
 * the title belongs to.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a web view's page has a title (or the page sets one).
 */
public class ReceivedTitleEvent {

    public final WebView webView;
    public final String title;

    public ReceivedTitleEvent(WebView webView, String title) {
        this.webView = webView;
        this.title = title;
    }
}
