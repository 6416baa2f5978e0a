/*
 * Request holder for setting a remind's tag. It names the owner, the remind by id and identifier,
 * the new tag id, a fixRemindType code and a remindUserId.
 */
package com.taltevo.rest.remind.command;

public class UpdateRemindTagCommand {

    private Long ownerId;
    private Long remindId;
    private String remindIdentifier;
    private Long remindTagId;
    /**
     * Byte code matching FixRemindType's values 0, 1 and 2; setFixRemindType does not check it.
     */
    private Byte fixRemindType;
    private Long remindUserId;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public void setRemindIdentifier(String remindIdentifier) {
        this.remindIdentifier = remindIdentifier;
    }

    public void setRemindTagId(Long remindTagId) {
        this.remindTagId = remindTagId;
    }

    public void setFixRemindType(Byte fixRemindType) {
        this.fixRemindType = fixRemindType;
    }

    public void setRemindUserId(Long remindUserId) {
        this.remindUserId = remindUserId;
    }
}
