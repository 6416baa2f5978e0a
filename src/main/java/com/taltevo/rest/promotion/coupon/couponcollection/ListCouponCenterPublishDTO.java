/*
 * Holds one page of CouponCenterPublish items, with paging fields from PaginationDTO. The setter
 * keeps the given list reference rather than copying it.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.util.List;

public class ListCouponCenterPublishDTO extends PaginationDTO {
    private List<CouponCenterPublish> couponCenterPublish;

    public List<CouponCenterPublish> getCouponCenterPublish() {
        return couponCenterPublish;
    }

    public void setCouponCenterPublish(List<CouponCenterPublish> couponCenterPublish) {
        this.couponCenterPublish = couponCenterPublish;
    }
}
