/*
 * Carries the three onActivityResult values unchanged: the request code, the result code and the
 * possibly null result Intent. The fragment receives them and handles the result.
 */
package com.taltevo.android.events.webview;

import android.content.Intent;

/**
 * The result of an activity a JS-SDK call started (request code WebViewFragment.REQUEST_JS), handed from the web activity to its fragment.
 */
public class JsCallbackEvent {

    public final int requestCode;
    public final int resultCode;
    public final Intent intent;

    public JsCallbackEvent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }
}
