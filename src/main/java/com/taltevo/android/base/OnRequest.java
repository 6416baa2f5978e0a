/*
 * The listener travels with each request, so the screen needs no knowledge of the view's type and
 * only has to keep the listener until the result for that request code arrives.
 */
package com.taltevo.android.base;

import android.content.Intent;

/**
 * Implemented by the screen that hosts an editor view: the view asks the screen to start an
 * activity for a result (camera, gallery, pickers), and the screen passes the result back to the
 * view's listener.
 */
public interface OnRequest {

    void onRequest(OnRequestListener listener, Intent intent, int requestCode);

    interface OnRequestListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
