/*
 * Plain carrier: the public web view field names the page asking for the menu.
 */
package com.taltevo.android.browser.event;

import com.taltevo.android.browser.MyWebView;

/**
 * Posted when the page asks its screen to show the navigator menu.
 */
public class ShowMenuEvent {

    public MyWebView mWebView;

    public ShowMenuEvent(MyWebView webView) {
        this.mWebView = webView;
    }
}
