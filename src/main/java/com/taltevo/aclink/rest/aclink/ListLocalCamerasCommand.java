/*
 * Request naming an owner by Long id and Byte type, the same two fields that
 * ListLocalServerByOrgCommand carries.
 */
package com.taltevo.aclink.rest.aclink;

public class ListLocalCamerasCommand {
    private Long ownerId;
    private Byte ownerType;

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
