/*
 * Carries a namespaceId and a warehouseId for a category listing request. Both are nullable and
 * written through setters.
 */
package com.taltevo.rest.warehouse;

public class ListCategoriesByWarehouseIdCommand {

    private Integer namespaceId;
    private Long warehouseId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }
}
