/*
 * Request with a user id, an owner id and a Byte owner type, all null until set. Unlike
 * ListDoorAccessCardAuthCommand, it has no page anchor.
 */
package com.taltevo.aclink.rest.aclink;

public class ListDoorAccessCardCommand {
    private Long userId;
    private Long ownerId;
    private Byte ownerType;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }
}
