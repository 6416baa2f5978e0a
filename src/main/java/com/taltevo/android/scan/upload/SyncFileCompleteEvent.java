/*
 * Immutable event carrying the id of the upload task whose files finished syncing.
 */
package com.taltevo.android.scan.upload;

/**
 * Posted when the files of an upload task have been synced with the computer.
 */
public class SyncFileCompleteEvent {

    private final String uploadId;

    public SyncFileCompleteEvent(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
