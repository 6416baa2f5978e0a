/*
 * Holds a warehouse name and id, both nullable and exposed through getters.
 */
package com.taltevo.rest.warehouse;

public class ListWarehousesByCommunityDTO {

    private String warehouseName;
    private Long warehouseId;

    public String getWarehouseName() {
        return warehouseName;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }
}
