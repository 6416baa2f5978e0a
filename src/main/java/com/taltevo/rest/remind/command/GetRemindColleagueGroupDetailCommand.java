/*
 * Selects one remind colleague group by id for the given owner; setters only.
 */
package com.taltevo.rest.remind.command;

public class GetRemindColleagueGroupDetailCommand {

    private Long id;
    private Long ownerId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
