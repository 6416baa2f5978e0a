/*
 * Request for a dashboard, keyed by an organization id and an app id, both nullable.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

import com.taltevo.util.StringHelper;

public class DashboardCommand {
    private Long organizationId;
    private Long appId;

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

    /**
     * Delegates to StringHelper.toJsonString, so logging this command prints its fields in that
     * helper's serialized form instead of the default identity string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
