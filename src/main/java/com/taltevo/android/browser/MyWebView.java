package com.taltevo.android.browser;

import android.content.Context;
import android.util.AttributeSet;

import com.taltevo.android.tools.StaticUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view: a web view with the settings the web app needs, and the web app's version in
 * use. IS_DEBUG makes the web app load from its development address instead of the prepared local
 * files.
 */
public class MyWebView extends WebView {

    public static boolean IS_DEBUG = false;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + StaticUtils.getUserAgent());
    }

    public VersionController getVersionController() {
        return VersionController.get(getContext());
    }
}
