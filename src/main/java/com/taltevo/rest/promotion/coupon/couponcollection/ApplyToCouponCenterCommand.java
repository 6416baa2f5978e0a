/*
 * Request to place a coupon in the coupon center. The Bean Validation annotations make every field
 * except auditId required, and both quantities must be at least 1. An unset auditId is therefore
 * the only null the validator accepts.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class ApplyToCouponCenterCommand {

    /**
     * Has no constraint, so the command passes validation whether or not an audit id is supplied.
     */
    private Long auditId;

    @NotNull
    private Integer namespaceId ;

    @NotNull
    private Long merchantId;

    @NotNull
    private Long couponId;

    @Min(value = 1)
    @NotNull
    private Integer publishQuantity;

    @NotNull
    private Byte userTypeLimit;

    @NotNull
    private Byte collectTypeLimit;

    /**
     * Same pair as publishQuantity: a per-user limit of 0 or null fails validation, and 1 or more
     * passes.
     */
    @Min(value = 1)
    @NotNull
    private Integer collectQuantityLimit;

    public Long getAuditId() {
        return auditId;
    }

    public void setAuditId(Long auditId) {
        this.auditId = auditId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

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

    public Byte getUserTypeLimit() {
        return userTypeLimit;
    }

    public void setUserTypeLimit(Byte userTypeLimit) {
        this.userTypeLimit = userTypeLimit;
    }

    public Byte getCollectTypeLimit() {
        return collectTypeLimit;
    }

    public void setCollectTypeLimit(Byte collectTypeLimit) {
        this.collectTypeLimit = collectTypeLimit;
    }

    public Integer getCollectQuantityLimit() {
        return collectQuantityLimit;
    }

    public void setCollectQuantityLimit(Integer collectQuantityLimit) {
        this.collectQuantityLimit = collectQuantityLimit;
    }
}
