/*
 * Names the audit records to pass and the lockStatus to apply. @NotNull rejects a null list but
 * not an empty one, and it does not check elements, so an empty list or null ids still validate.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.util.List;

import javax.validation.constraints.NotNull;

public class PassCouponPublishCommand {
    @NotNull
    private List<Long> couponPublishAuditIds;
    @NotNull
    private Byte lockStatus;

    public List<Long> getCouponPublishAuditIds() {
        return couponPublishAuditIds;
    }

    public void setCouponPublishAuditIds(List<Long> couponPublishAuditIds) {
        this.couponPublishAuditIds = couponPublishAuditIds;
    }

    public Byte getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Byte lockStatus) {
        this.lockStatus = lockStatus;
    }
}
