/*
 * Reports how an upload ended: the parsed server answer on success, or only a message text on
 * failure.
 */
package com.taltevo.android.volley.vendor;

import com.taltevo.android.volley.vendor.response.UploadRestResponse;

/**
 * Result of an UploadRequest, delivered on the main thread.
 */
public interface UploadRestCallback {

    void onUploadComplete(UploadRequest request, UploadRestResponse response);

    void onUploadFailed(UploadRequest request, String errorMessage);
}
