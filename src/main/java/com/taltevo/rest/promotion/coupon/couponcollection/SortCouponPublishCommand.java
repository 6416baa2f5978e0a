/*
 * Carries a namespaceId, a coupon publication id and a moveMode code, all required by @NotNull
 * when a validator runs. moveMode's allowed values are not constrained here, so any byte passes
 * validation.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import javax.validation.constraints.NotNull;

public class SortCouponPublishCommand {
    @NotNull
    private Integer namespaceId;
    @NotNull
    private Long couponPublishId;
    @NotNull
    private Byte moveMode;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCouponPublishId() {
        return couponPublishId;
    }

    public void setCouponPublishId(Long couponPublishId) {
        this.couponPublishId = couponPublishId;
    }

    public Byte getMoveMode() {
        return moveMode;
    }

    public void setMoveMode(Byte moveMode) {
        this.moveMode = moveMode;
    }
}
