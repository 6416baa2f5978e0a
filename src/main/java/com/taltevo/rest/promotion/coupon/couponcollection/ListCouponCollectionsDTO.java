/*
 * Wraps one page of CouponCollectionDTO entries with PaginationDTO's paging fields. The list is
 * stored and returned by reference, so changes made through it show up in this object.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.util.List;

public class ListCouponCollectionsDTO extends PaginationDTO {
    private List<CouponCollectionDTO> couponCollections;

    public List<CouponCollectionDTO> getCouponCollections() {
        return couponCollections;
    }

    public void setCouponCollections(List<CouponCollectionDTO> couponCollections) {
        this.couponCollections = couponCollections;
    }
}
