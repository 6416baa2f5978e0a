/*
 * One application to publish a coupon, together with its audit result. By extending CouponInfoDTO
 * it also carries the valid date, the scope and the transferGoods text. Quantities, limits and
 * codes are wrapper types that stay null until set, and the class validates or derives nothing.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class ApplicationDTO extends CouponInfoDTO{

    // 申请id
    private Long id;
    // 卡券发布id
    private Long couponPublishId;
    // 申请时间
    private Timestamp applyTime;
    // 卡券id
    private Long couponId;
    // 卡券名称
    private String couponName;
    /**
     * Type code in the same Byte form as AppCouponPublishDTO; labels for codes 1 to 4 are in
     * CouponCollectionCommonInfo.couponTypes.
     */
    private Byte couponType;
    // 可使用的面额
    private BigDecimal couponDenomination;
    // 消费门槛
    private BigDecimal couponConsumptionLimit;
    // 发布数量
    private Integer publishQuantity;
    // 已领取数量
    private Integer collectedQuantity;
    // 领卷者设置
    private Byte userTypeLimit;
    // 领卷限制
    private Byte collectTypeLimit;
    /**
     * Numeric per-user limit stored beside the free-text collectLimit; the two are set separately
     * and nothing keeps them in step.
     */
    private Integer collectQuantityLimit;
    // 领取限制
    private String collectLimit;
    // 审核状态
    private Byte auditStatus;
    // 驳回理由
    private String rejectReason;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Two separate ids are held, couponPublishId and couponId; neither has a constraint, and
     * either may be null.
     */
    public Long getCouponPublishId() {
        return couponPublishId;
    }

    public void setCouponPublishId(Long couponPublishId) {
        this.couponPublishId = couponPublishId;
    }

    /**
     * The Timestamp is a mutable java.util.Date subclass and is returned as the same object, so a
     * caller that calls setTime on it changes this DTO.
     */
    public Timestamp getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Timestamp applyTime) {
        this.applyTime = applyTime;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public Byte getCouponType() {
        return couponType;
    }

    public void setCouponType(Byte couponType) {
        this.couponType = couponType;
    }

    /**
     * BigDecimal, the same as AppCouponPublishDTO; CouponCenterPublish holds the denomination as a
     * String instead.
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

    public String getCollectLimit() {
        return collectLimit;
    }

    public void setCollectLimit(String collectLimit) {
        this.collectLimit = collectLimit;
    }

    /**
     * Audit status is a raw Byte code with no values defined here. It and rejectReason are
     * independent fields, and both are null until set.
     */
    public Byte getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Byte auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
