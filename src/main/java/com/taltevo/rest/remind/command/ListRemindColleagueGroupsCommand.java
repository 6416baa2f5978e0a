/*
 * Asks for the remind colleague groups of one owner within one target; both ids are set only.
 */
package com.taltevo.rest.remind.command;

public class ListRemindColleagueGroupsCommand {

    private Long ownerId;
    private Long targetId;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
