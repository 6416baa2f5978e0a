/*
 * Pairs a coupon id with two counts, publishQuantity and collectedQuantity, in a mutable bean. The
 * setters store values unchecked, so nothing here keeps the collected count within the published
 * count. Every field starts as null.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

public class CouponQuantityDTO {
    private Long couponId;
    private Integer publishQuantity;
    private Integer collectedQuantity;

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public Integer getPublishQuantity() {
        return publishQuantity;
    }

    public void setPublishQuantity(Integer publishQuantity) {
        this.publishQuantity = publishQuantity;
    }

    public Integer getCollectedQuantity() {
        return collectedQuantity;
    }

    public void setCollectedQuantity(Integer collectedQuantity) {
        this.collectedQuantity = collectedQuantity;
    }
}
