/*
 * Request object with an Integer namespace id, an owner id and an owner type string; fields start
 * null and setters store values unchecked.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class ListApprovalCategoriesCommand {

    private Integer namespaceId;
    private Long ownerId;
    private String ownerType;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }
}
