/*
 * Percentages arrive while the body is read, and only when they change.
 */
package com.taltevo.android.sdk.widget.zlimageview;

/**
 * Told how far (0-100) the download of an image has come.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
