/*
 * Carries one request built from ids (communityId, organizationId, namespaceId, warehouseId,
 * categoryId and materialId), plus a Long requestNum and a context string. All fields are boxed
 * and set independently, so any unset one stays null rather than 0. No range or cross-field check
 * is made here.
 */
package com.taltevo.rest.warehouse;

public class RequestMaterialFromAppCommand {

    private Long communityId;
    private Long organizationId;
    private Integer namespaceId;
    /**
     * A Long, so values beyond the int range fit, and null means the value was never set.
     */
    private Long requestNum;
    private String context;
    private Long categoryId;
    private Long materialId;
    private Long warehouseId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setRequestNum(Long requestNum) {
        this.requestNum = requestNum;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }
}
