/*
 * A WebView from the X5 SDK whose constructors turn on JavaScript, wide-viewport layout fitted to
 * the screen width, and pinch zoom without on-screen zoom buttons.
 */
package com.taltevo.android.oa.filemanager.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view of the file manager and the notices, with the settings they read with.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode opens pages zoomed out to the view's width.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
    }
}
