/*
 * Carries the input for creating a coupon publication, with Bean Validation annotations that apply
 * only when a validator runs, for example through @Valid on a request parameter. Without such a
 * run, the setters accept nulls and zeros freely. Every field is required, and both quantity
 * fields must also be at least 1.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class CreateCouponPublishCommand {
    @NotNull
    private Integer namespaceId;
    @NotNull
    private Long merchantId;
    @NotNull
    private Byte entranceType;
    @NotNull
    private Long couponId;
    @Min(1)
    @NotNull
    private Integer publishQuantity;
    @NotNull
    private Byte userTypeLimit;
    @NotNull
    private Byte collectTypeLimit;
    @Min(1)
    @NotNull
    private Integer collectQuantityLimit;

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

    public Byte getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(Byte entranceType) {
        this.entranceType = entranceType;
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
