/*
 * Receives the outcome of a RestRequestBase and its state changes.
 */
package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

/**
 * Callback of a RestRequestBase. onRestComplete and onRestError return true when they handled the
 * result, so that the request's own default handling is skipped.
 */
public interface RestCallback {

    boolean onRestComplete(RestRequestBase request, RestResponseBase response);

    boolean onRestError(RestRequestBase request, int errCode, String errDesc);

    /**
     * Unlike the two result methods, this one returns nothing, so it cannot skip any handling.
     */
    void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
