/*
 * An immutable message carrying a step type and the ids chosen so far. Both ids are boxed Longs,
 * so either may be null.
 */
package com.taltevo.android.oa.goodsreceive.model.event;

/**
 * Asks the picker page of one step (type: warehouse, category or goods) to load for the chosen
 * warehouse and category.
 */
public class UpdateSelectEvent {
    private int type;
    private Long warehouseId;
    private Long categoryId;

    /**
     * The values are stored as given, with no checks.
     */
    public UpdateSelectEvent(int type, Long warehouseId, Long categoryId) {
        this.type = type;
        this.warehouseId = warehouseId;
        this.categoryId = categoryId;
    }

    public int getType() {
        return type;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public Long getCategoryId() {
        return categoryId;
    }
}
