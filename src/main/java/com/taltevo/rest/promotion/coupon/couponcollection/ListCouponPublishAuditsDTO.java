/*
 * Wraps one page of CouponPublishAuditDTO records with PaginationDTO's paging fields. The setter
 * stores the caller's list itself, and that list may be null.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.util.List;

public class ListCouponPublishAuditsDTO extends PaginationDTO {
    private List<CouponPublishAuditDTO> couponPublishAudits;

    public List<CouponPublishAuditDTO> getCouponPublishAudits() {
        return couponPublishAudits;
    }

    public void setCouponPublishAudits(List<CouponPublishAuditDTO> couponPublishAudits) {
        this.couponPublishAudits = couponPublishAudits;
    }
}
