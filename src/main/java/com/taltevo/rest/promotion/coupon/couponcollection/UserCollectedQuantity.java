/*
 * Pairs a coupon publication id with a collected count as a mutable bean. Both start as null, and
 * the setters accept any value, including negatives, without checks.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

public class UserCollectedQuantity {
    private Long couponPublishId;
    private Integer collectedQuantity;

    public Long getCouponPublishId() {
        return couponPublishId;
    }

    public void setCouponPublishId(Long couponPublishId) {
        this.couponPublishId = couponPublishId;
    }

    public Integer getCollectedQuantity() {
        return collectedQuantity;
    }

    public void setCollectedQuantity(Integer collectedQuantity) {
        this.collectedQuantity = collectedQuantity;
    }
}
