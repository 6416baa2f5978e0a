/*
 * App-facing view of one coupon publish record, together with the current user's collection state.
 * By extending CouponInfoDTO it also carries the valid date, the application scope and
 * transferGoods, so one object holds all the coupon text the client needs. Every numeric and flag
 * field is a wrapper type, so a value that was never set stays null rather than zero.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.math.BigDecimal;

public class AppCouponPublishDTO extends CouponInfoDTO {

    // 款项id
    private Long                    id;

    // 卡券id
    private Long                    couponId;
    /**
     * Coupon type as a Byte code; CouponCollectionCommonInfo.couponTypes holds labels for codes 1
     * to 4.
     */
    private Byte                    couponType;
    private String                  couponName;

    // 可使用面额
    private BigDecimal              couponDenomination;

    // 消费门槛
    private BigDecimal              couponConsumptionLimit;
    // 领卷者设置
    private Byte                    userTypeLimit;
    // 领卷限制
    private Byte                    collectTypeLimit;
    /**
     * Stored next to collectTypeLimit; unlike ApplyToCouponCenterCommand, nothing here requires it
     * to be at least 1.
     */
    private Integer                 collectQuantityLimit;

    /**
     * Both the published and the collected counts are stored as given, and the class derives
     * nothing from them, so any remaining count must be computed by the caller.
     */
    private Integer                 publishQuantity;
    private Integer                 collectedQuantity;

    // 已经领取的人数
    private Integer                 userCollectedQuantity;
    // 我最多领取的张数
    private Integer                 userCollectQuantity;


    // 领取状态, true: 可以领取 false：不可以领取
    private Boolean                 collectStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public Byte getCouponType() {
        return couponType;
    }

    public void setCouponType(Byte couponType) {
        this.couponType = couponType;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Denomination is a BigDecimal here, but CouponCenterPublish keeps the same field as a String,
     * so copying between the two needs a conversion.
     */
    public BigDecimal getCouponDenomination() {
        return couponDenomination;
    }

    public void setCouponDenomination(BigDecimal couponDenomination) {
        this.couponDenomination = couponDenomination;
    }

    public BigDecimal getCouponConsumptionLimit() {
        return couponConsumptionLimit;
    }

    public void setCouponConsumptionLimit(BigDecimal couponConsumptionLimit) {
        this.couponConsumptionLimit = couponConsumptionLimit;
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

    public Integer getPublishQuantity() {
        return publishQuantity;
    }

    public void setPublishQuantity(Integer publishQuantity) {
        this.publishQuantity = publishQuantity;
    }

    public Integer getCollectedQuantity() {
        return collectedQuantity;
    }

    public void setCollectedQuantity(Integer collectedQuantity) {
        this.collectedQuantity = collectedQuantity;
    }

    /**
     * Returns the Boolean wrapper, so a caller that unboxes it into a boolean gets a
     * NullPointerException when the field was never set.
     */
    public Boolean getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(Boolean collectStatus) {
        this.collectStatus = collectStatus;
    }

    /**
     * A plain accessor: nothing checks this count against publishQuantity, collectedQuantity or
     * userCollectQuantity, so the fields can disagree.
     */
    public Integer getUserCollectedQuantity() {
        return userCollectedQuantity;
    }

    public void setUserCollectedQuantity(Integer userCollectedQuantity) {
        this.userCollectedQuantity = userCollectedQuantity;
    }

    public Integer getUserCollectQuantity() {
        return userCollectQuantity;
    }

    public void setUserCollectQuantity(Integer userCollectQuantity) {
        this.userCollectQuantity = userCollectQuantity;
    }
}
