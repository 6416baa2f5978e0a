/*
 * Scopes a photo audit configuration switch to a namespace and an owner, where the owner is given
 * as an owner id plus an owner type byte.
 */
package com.taltevo.aclink.rest.aclink.face;

public class SwitchPhotoAuditConfigCommand {
    /**
     * This is boxed, so a missing namespace arrives as null rather than zero.
     */
    private Integer namespaceId;
    private Long ownerId;
    private Byte ownerType;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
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
