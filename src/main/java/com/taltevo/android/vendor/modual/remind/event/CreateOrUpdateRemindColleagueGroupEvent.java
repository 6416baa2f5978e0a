/*
 * Carries the target user id and group id of a saved workmate group; both are boxed Longs, set by
 * the constructor and read or replaced through plain accessors, so either may be null.
 */
package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after a workmate group was created or changed.
 */
public class CreateOrUpdateRemindColleagueGroupEvent {
    private Long targetUserId;
    private Long groupId;

    public CreateOrUpdateRemindColleagueGroupEvent(Long targetUserId, Long groupId) {
        this.targetUserId = targetUserId;
        this.groupId = groupId;
    }

    public Long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
