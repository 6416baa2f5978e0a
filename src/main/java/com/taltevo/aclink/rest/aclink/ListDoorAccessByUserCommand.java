/*
 * Request with an Integer namespace id, an owner id and an owner type. Here the owner type is a
 * String, whereas the other commands here store it as a Byte.
 */
package com.taltevo.aclink.rest.aclink;

public class ListDoorAccessByUserCommand {
    private Integer namespaceId;
    private String ownerType;
    private Long ownerId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
