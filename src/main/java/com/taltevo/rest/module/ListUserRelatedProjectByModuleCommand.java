/*
 * Collects the inputs of a project-by-module lookup: an owner given as a type string plus an id,
 * the organization, app, user and module ids, and a Byte fetch-type code. Every field is nullable
 * and stored unchanged, so whatever combination of fields is required is not enforced by this
 * class; toString serializes it via StringHelper.toJsonString.
 */
package com.taltevo.rest.module;

import com.taltevo.util.StringHelper;

public class ListUserRelatedProjectByModuleCommand {
    /**
     * Read together with ownerId; the string is not checked against any fixed set here.
     */
    private String ownerType;
    private Long ownerId;
    private Long organizationId;
    private Long appId;
    private Long userId;
    private Long moduleId;
    private Byte communityFetchType;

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

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Byte getCommunityFetchType() {
        return communityFetchType;
    }

    public void setCommunityFetchType(Byte communityFetchType) {
        this.communityFetchType = communityFetchType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
