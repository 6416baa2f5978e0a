/*
 * Identifies the remind colleague group to delete by its id, together with the owner and target
 * ids; setters only.
 */
package com.taltevo.rest.remind.command;

public class DeleteRemindColleagueGroupCommand {

    private Long id;
    private Long ownerId;
    private Long targetId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
