/*
 * Request with six optional fields: a record id, a user id, an owner id and Byte owner type, a
 * Byte sync status and a Long page anchor. Every field is a boxed type, so any field left unset
 * stays null rather than defaulting to zero.
 */
package com.taltevo.aclink.rest.aclink;

public class ListDoorAccessCardAuthCommand {
    private Long id;
    private Long userId;
    private Long ownerId;
    private Byte ownerType;
    private Byte syncStatus;
    /**
     * Same Long type as nextAnchor in ListDoorAccessCardAuthResponse.
     */
    private Long pageAnchor;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Byte getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Byte syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
