/*
 * Carries a phone lookup request that is scoped by a namespace id and an owner.
 */
package com.taltevo.aclink.rest.aclink;

public class FindUserByPhoneCommand {
    /**
     * namespaceId is an Integer while ownerId is a Long; all four fields stay null until they are
     * set, and nothing here checks the format of the phone number.
     */
    private Integer namespaceId;
    private Long ownerId;
    private Byte ownerType;
    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
