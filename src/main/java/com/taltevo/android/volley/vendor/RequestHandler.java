/*
 * The contract between a helper that builds requests and the screen that hosts it. The helper uses
 * call and cancel to run requests and the progress methods around them, and reports results
 * through onComplete and onError. requestForResult starts an activity whose result comes back
 * through OnRequestForResultListener.
 */
package com.taltevo.android.volley.vendor;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Request;
import com.taltevo.rest.RestResponseBase;

/**
 * Lets a helper run requests through its host screen: the host executes and cancels the requests,
 * shows the progress and starts activities for a result on the helper's behalf.
 */
public abstract class RequestHandler {

    /**
     * @param activity the host screen (subclasses that need it keep their own reference)
     */
    public RequestHandler(Activity activity) {
    }

    public abstract void call(Request<?> request);

    public abstract void cancel(Request<?> request);

    public abstract void progressShow();

    public abstract void progressHide();

    public abstract void onComplete(RestRequestBase request, RestResponseBase response);

    public abstract boolean onError(RestRequestBase request, int errCode, String errDesc);

    /**
     * The same requestCode is handed back to the listener's onActivityResult, so the caller can
     * tell its results apart.
     */
    public abstract void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode);

    /**
     * Gets the result of the activity started by requestForResult.
     */
    public interface OnRequestForResultListener {

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
