/*
 * Carries a single required coupon publication id. @NotNull enforces it only when Bean Validation
 * runs on the object.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import javax.validation.constraints.NotNull;

public class OnlyCouponPublishIdCommand {
    @NotNull
    private Long couponPublishId;

    public Long getCouponPublishId() {
        return couponPublishId;
    }

    public void setCouponPublishId(Long couponPublishId) {
        this.couponPublishId = couponPublishId;
    }
}
