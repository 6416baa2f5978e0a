/*
 * Pairs a page of CouponPublishDTO items with PaginationDTO's paging fields. The list reference is
 * stored and returned unchanged.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.util.List;

public class ListCouponPublishDTO extends PaginationDTO {
    private List<CouponPublishDTO> couponPublish;

    public List<CouponPublishDTO> getCouponPublish() {
        return couponPublish;
    }

    public void setCouponPublish(List<CouponPublishDTO> couponPublish) {
        this.couponPublish = couponPublish;
    }
}
