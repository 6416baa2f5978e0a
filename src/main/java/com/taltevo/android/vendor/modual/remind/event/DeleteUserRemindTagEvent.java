/*
 * Carries the target user id and tag id of a deleted remind tag as boxed Longs, so either may be
 * null; the constructor sets both and plain accessors expose them.
 */
package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after a remind tag was deleted, for the user who owned it.
 */
public class DeleteUserRemindTagEvent {
    private Long targetUserId;
    private Long tagId;

    public DeleteUserRemindTagEvent(Long targetUserId, Long tagId) {
        this.targetUserId = targetUserId;
        this.tagId = tagId;
    }

    public Long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }
}
