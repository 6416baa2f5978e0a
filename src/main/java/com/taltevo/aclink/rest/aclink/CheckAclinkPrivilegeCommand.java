/*
 * Asks whether a privilege holds for a given app, organization and owner. privilegeType is a plain
 * String, the same type as the codes in CommunityDoorAccessPrivilegeType and
 * CommunityMonitorPrivilegeType. No field is checked, so a null or unknown type passes through.
 */
package com.taltevo.aclink.rest.aclink;

public class CheckAclinkPrivilegeCommand {
    private Long appId;
    private Long organizationId;
    private Long ownerId;
    private Byte ownerType;
    private String privilegeType;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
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

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }
}
