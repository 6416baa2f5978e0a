/*
 * Scopes a lookup of the user's email-authentication organization by namespace, community and
 * organization ids; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class GetUserEmailAuthenticationOrganizationCommand {
    /**
     * Integer, while the other two ids are Long.
     */
    private Integer namespaceId;
    /**
     * Each id is independent and nullable; which ones must be present is not checked here.
     */
    private Long communityId;
    private Long organizationId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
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
        return StringHelper.toJsonString(this);
    }
}
