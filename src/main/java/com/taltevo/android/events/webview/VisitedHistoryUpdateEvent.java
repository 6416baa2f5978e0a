/*
 * Holds only the WebView whose history changed, set once. It carries no history entries itself.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a web view's visited history changes.
 */
public class VisitedHistoryUpdateEvent {

    public final WebView webView;

    public VisitedHistoryUpdateEvent(WebView webView) {
        this.webView = webView;
    }
}
