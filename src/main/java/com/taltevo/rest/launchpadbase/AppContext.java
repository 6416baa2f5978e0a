/*
 * Travels inside the launch pad commands (layout, app list, app update and reset, and banners) to
 * give the community, family and organization of a request. The three Long ids are set
 * independently, so any mix of them can be supplied. toString renders the object through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

/**
 * The scene a request is made in: the current community, family or organization; ids not in scope stay null.
 */
public class AppContext {
    private Long communityId;
    private Long familyId;
    private Long organizationId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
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
