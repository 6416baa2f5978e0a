/*
 * Requests a lock status change for one coupon publication. @NotNull requires both the id and the
 * lockStatus code, but only when a validator runs. The code's range is not checked.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import javax.validation.constraints.NotNull;

public class LockCouponPublishCommand {
    @NotNull
    private Long couponPublishId;
    @NotNull
    private Byte lockStatus;

    public Long getCouponPublishId() {
        return couponPublishId;
    }

    public void setCouponPublishId(Long couponPublishId) {
        this.couponPublishId = couponPublishId;
    }

    public Byte getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Byte lockStatus) {
        this.lockStatus = lockStatus;
    }
}
