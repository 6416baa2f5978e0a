/*
 * Immutable event holding the WebView that failed, so subscribers can tell which view it concerns.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a web view's page can't load for want of a network.
 */
public class NetworkBlockedEvent {

    public final WebView webView;

    public NetworkBlockedEvent(WebView webView) {
        this.webView = webView;
    }
}
