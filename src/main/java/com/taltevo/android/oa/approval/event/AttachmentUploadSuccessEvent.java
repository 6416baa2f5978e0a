package com.taltevo.android.oa.approval.event;

/**
 * Posted when the attachments of a sub-form were uploaded.
 */
public class AttachmentUploadSuccessEvent {
    private boolean success;

    public AttachmentUploadSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
