/*
 * Immutable triple of the WebView, the url that failed and the error description. All three are
 * set once and read through public fields.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when loading errorUrl in a web view failed with errorDesc.
 */
public class ReceivedErrorEvent {

    public final WebView webView;
    public final String errorUrl;
    public final String errorDesc;

    public ReceivedErrorEvent(WebView webView, String errorUrl, String errorDesc) {
        this.webView = webView;
        this.errorUrl = errorUrl;
        this.errorDesc = errorDesc;
    }
}
