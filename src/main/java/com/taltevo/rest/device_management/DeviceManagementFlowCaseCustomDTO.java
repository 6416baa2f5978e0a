/*
 * Carries the community id and organization id of a device-management flow case, with getters
 * only.
 */
package com.taltevo.rest.device_management;

public class DeviceManagementFlowCaseCustomDTO {

    private Long communityId;
    private Long organizationId;

    public Long getCommunityId() {
        return communityId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }
}
