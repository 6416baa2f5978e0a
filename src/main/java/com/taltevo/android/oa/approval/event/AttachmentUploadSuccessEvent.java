package com.taltevo.android.oa.approval.event;

/**
 * Posted when the attachments of a sub-form were uploaded (isSuccess) or failed.
 */
public class AttachmentUploadSuccessEvent {
    public boolean isSuccess;

    public AttachmentUploadSuccessEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
