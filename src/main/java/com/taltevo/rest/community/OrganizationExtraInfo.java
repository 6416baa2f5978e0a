/*
 * Extra data for an organization: a type string and a community count. toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.community;

import com.taltevo.util.StringHelper;

public class OrganizationExtraInfo {
    private String organizationType;
    /**
     * A boxed Integer, so an unknown count is null rather than 0; nothing here rejects negative
     * values.
     */
    private Integer communityCount;

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public Integer getCommunityCount() {
        return communityCount;
    }

    public void setCommunityCount(Integer communityCount) {
        this.communityCount = communityCount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
