/*
 * Returns a page of CouponPublish items with its own paging fields instead of extending
 * PaginationDTO. Those fields are a total count and a next-page anchor, both Long and null until
 * set.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.util.List;

public class ListCouponPublishInCouponCenterDTO {
    private List<CouponPublish> couponPublish;
    /**
     * totalCount and nextPageAnchor are set independently; nothing here derives either from the
     * list size.
     */
    private Long totalCount;
    private Long nextPageAnchor;

    public List<CouponPublish> getCouponPublish() {
        return couponPublish;
    }

    public void setCouponPublish(List<CouponPublish> couponPublish) {
        this.couponPublish = couponPublish;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
