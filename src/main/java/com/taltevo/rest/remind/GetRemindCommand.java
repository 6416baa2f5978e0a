/*
 * Carries an id, a remindIdentifier string, an owner id and a remind user id for fetching a
 * remind. All are filled only through setters, and nothing here requires any of them.
 */
package com.taltevo.rest.remind;

public class GetRemindCommand {

    private Long id;
    private String remindIdentifier;
    private Long ownerId;
    private Long remindUserId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setRemindIdentifier(String remindIdentifier) {
        this.remindIdentifier = remindIdentifier;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRemindUserId(Long remindUserId) {
        this.remindUserId = remindUserId;
    }
}
