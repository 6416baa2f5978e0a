/*
 * Request holder for logging a remind browse, keyed by owner, target detail and target ids. All
 * three are write-only here.
 */
package com.taltevo.rest.remind.command;

public class CreateRemindBrowsingLogCommand {

    private Long ownerId;
    private Long targetDetailId;
    private Long targetId;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTargetDetailId(Long targetDetailId) {
        this.targetDetailId = targetDetailId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
