/*
 * Immutable pair of the WebView whose page asked and the title it set. This differs from
 * ReceivedTitleEvent, whose title comes from the page itself.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when the page configures the toolbar title through the JS-SDK.
 */
public class WebViewH5ConfigTitleEvent {

    public final WebView webView;
    public final String title;

    public WebViewH5ConfigTitleEvent(WebView webView, String title) {
        this.webView = webView;
        this.title = title;
    }
}
