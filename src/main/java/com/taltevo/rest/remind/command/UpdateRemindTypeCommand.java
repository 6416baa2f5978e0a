/*
 * Request holder for setting a remind's type. It names the owner, the remind by id and identifier,
 * the new type id, a fixRemindType code and a remindUserId.
 */
package com.taltevo.rest.remind.command;

public class UpdateRemindTypeCommand {

    private Long ownerId;
    private Long remindId;
    private String remindIdentifier;
    /**
     * Spelled remainTypeId, with the same name and Integer type as in CreateRemindCommand and
     * UpdateRemindCommand.
     */
    private Integer remainTypeId;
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

    public void setRemainTypeId(Integer remainTypeId) {
        this.remainTypeId = remainTypeId;
    }

    public void setFixRemindType(Byte fixRemindType) {
        this.fixRemindType = fixRemindType;
    }

    public void setRemindUserId(Long remindUserId) {
        this.remindUserId = remindUserId;
    }
}
