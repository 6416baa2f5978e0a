/*
 * Asks for the series of another brand; SubCategoryFragment ignores it when parentId is null.
 */
package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * A car brand was selected: its id and name.
 */
public class SelectCategoryEvent {
    public Long parentId;
    public String carBrand;

    public SelectCategoryEvent(Long parentId, String carBrand) {
        this.parentId = parentId;
        this.carBrand = carBrand;
    }
}
