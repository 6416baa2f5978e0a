/*
 * Request selecting apartments by namespace, community and building name. All fields are boxed or
 * reference types, so any field left unset is null.
 */
package com.taltevo.rest.organization.pm;

public class ListApartmentsByMultiStatusCommand {

    private Integer namespaceId;
    private Long communityId;
    private String buildingName;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
