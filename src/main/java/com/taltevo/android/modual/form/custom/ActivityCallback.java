/*
 * Calls the parts of a form screen make on it; the implementing screen decides how each request,
 * progress notice, result and close is carried out.
 */
package com.taltevo.android.modual.form.custom;

import android.content.Intent;

import com.android.volley.Request;

/**
 * What the parts of a form screen (menu, button, post handler) may ask of the screen: run or
 * cancel a request, show progress, start a screen for a result, close.
 */
public interface ActivityCallback {

    void call(Request request);

    void cancel(Request request);

    void progressShow(String info);

    void progressHide();

    /**
     * The listener is the one meant to get the result for requestCode.
     */
    void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode);

    void finish();
}
