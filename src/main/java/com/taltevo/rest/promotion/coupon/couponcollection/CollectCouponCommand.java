/*
 * Request to collect a coupon from one publish record. Only couponPublishId is @NotNull; userId
 * has no constraint, so the command passes validation with userId null.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import javax.validation.constraints.NotNull;

public class CollectCouponCommand {

    @NotNull
    private Long couponPublishId;

    //app领取参数
    private Long userId;

    public Long getCouponPublishId() {
        return couponPublishId;
    }

    public void setCouponPublishId(Long couponPublishId) {
        this.couponPublishId = couponPublishId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
