package com.taltevo.android.oa.approval.event;

/**
 * Posted when an approval was submitted.
 */
public class ApprovalCommitSuccessEvent {
    private Long ownerId;

    public ApprovalCommitSuccessEvent(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getOwnerId() {
        return ownerId;
    }
}
