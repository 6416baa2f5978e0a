/*
 * Immutable pair of a WebView and its progress int, set once. The view tells subscribers which
 * page's indicator the value belongs to.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted as a web view's load progress (0-100) changes.
 */
public class ProgressChangedEvent {

    public final WebView webView;
    public final int progress;

    public ProgressChangedEvent(WebView webView, int progress) {
        this.webView = webView;
        this.progress = progress;
    }
}
