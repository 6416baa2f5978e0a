/*
 * Carries communityId, namespaceId and organizationId for a warehouse listing request. Each is a
 * nullable boxed value written through its own setter, so an unset id stays null rather than 0.
 */
package com.taltevo.rest.warehouse;

public class ListWarehousesByCommunityCommand {

    private Long communityId;
    private Integer namespaceId;
    private Long organizationId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
