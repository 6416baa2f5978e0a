/*
 * Immutable carrier of the decoded upload id from UploadCaptureActivity to the subscribed step
 * screen.
 */
package com.taltevo.android.scan.upload;

/**
 * Posted when the upload QR code shown on a computer has been scanned, with its upload id.
 */
public class ScanUploadIdSucEvent {

    private final String uploadId;

    public ScanUploadIdSucEvent(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
