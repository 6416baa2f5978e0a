/*
 * Request to add a quantity to an existing coupon publish record. Both fields carry @NotNull,
 * which applies only when Bean Validation runs. With no @Min on addQuantity, a value of zero or
 * below passes.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import javax.validation.constraints.NotNull;

public class AddPublishQuantityCommand {

    @NotNull
    private Long couponPublishId;

    @NotNull
    private Integer addQuantity;

    public Long getCouponPublishId() {
        return couponPublishId;
    }

    public void setCouponPublishId(Long couponPublishId) {
        this.couponPublishId = couponPublishId;
    }

    public Integer getAddQuantity() {
        return addQuantity;
    }

    public void setAddQuantity(Integer addQuantity) {
        this.addQuantity = addQuantity;
    }
}
