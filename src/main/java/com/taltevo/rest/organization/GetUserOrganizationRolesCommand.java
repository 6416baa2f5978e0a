/*
 * Carries one organization id for a role lookup; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class GetUserOrganizationRolesCommand {

    /**
     * Boxed Long, so it is null until set.
     */
    private Long organizationId;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
