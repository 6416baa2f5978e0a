/*
 * Request parameters for asking for badge counts: the namespace, the user and its identify token,
 * and the family, community and organization to count in. It is a plain holder, and every field
 * stays null until its setter is called.
 */
package com.taltevo.message.rest.messaging;

import com.taltevo.util.StringHelper;

/**
 * Asks for the badges of the user's launchpad entries in the given family, community and organization.
 */
public class BadgeCounterCommand {

    /**
     * Boxed Longs, so an unset id stays null and can be told apart from an id of 0.
     */
    private Long namespaceId;
    private Long userId;
    private String identifyToken;
    private Long familyId;
    private Long communityId;
    private Long organizationId;

    public Long getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Long namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getIdentifyToken() {
        return identifyToken;
    }

    public void setIdentifyToken(String identifyToken) {
        this.identifyToken = identifyToken;
    }

    public Long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    @Override
    public String toString() {
        // Delegates to StringHelper.toJsonString, the same way the DTO and response classes of
        // this package do.
        return StringHelper.toJsonString(this);
    }
}
