/*
 * Request holder for fetching remind filter settings for a target and owner; only the target id
 * has a getter.
 */
package com.taltevo.rest.remind.command;

public class GetRemindFilterSettingCommand {

    private Long targetId;
    private Long ownerId;

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
