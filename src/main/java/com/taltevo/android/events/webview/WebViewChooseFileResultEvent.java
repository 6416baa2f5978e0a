/*
 * Passes onActivityResult's request code, result code and possibly null Intent on unchanged, so
 * the fragment can answer the page's file chooser.
 */
package com.taltevo.android.events.webview;

import android.content.Intent;

/**
 * The result of the page's file chooser, handed from the web activity to its fragment.
 */
public class WebViewChooseFileResultEvent {

    public final int requestCode;
    public final int resultCode;
    public final Intent intent;

    public WebViewChooseFileResultEvent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }
}
