/*
 * Context for looking up a scene type. It carries community, organization, app, resource type,
 * user and apartment ids, all write-only through setters. The answer, GetSceneTypeResponse, gives
 * the sceneType and allowRent values that FindRentalSitesCommand also takes as filters.
 */
package com.taltevo.rest.rentalv2;

public class GetSceneTypeCommand {

    private Long communityId;
    private Long organizationId;
    private Long appId;
    private Long resourceTypeId;
    private Long userId;
    private Long apartmentId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setApartmentId(Long apartmentId) {
        this.apartmentId = apartmentId;
    }
}
