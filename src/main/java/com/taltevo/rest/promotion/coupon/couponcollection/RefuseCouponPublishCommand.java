/*
 * Names the audit records to reject and the reason. @NotNull on the list allows an empty list and
 * null elements. On rejectReason it allows an empty or blank string; only null fails.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.util.List;

import javax.validation.constraints.NotNull;

public class RefuseCouponPublishCommand {
    @NotNull
    private List<Long> couponPublishAuditIds;
    @NotNull
    private String rejectReason;

    public List<Long> getCouponPublishAuditIds() {
        return couponPublishAuditIds;
    }

    public void setCouponPublishAuditIds(List<Long> couponPublishAuditIds) {
        this.couponPublishAuditIds = couponPublishAuditIds;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
