/*
 * Plain carrier: the public web view field lets receivers tell which page asked.
 */
package com.taltevo.android.browser.event;

import com.taltevo.android.browser.MyWebView;

/**
 * Posted when the page asks its screen to hide the navigator menu.
 */
public class HideMenuEvent {

    public MyWebView mWebView;

    public HideMenuEvent(MyWebView webView) {
        this.mWebView = webView;
    }
}
