/*
 * Holds one coupon publication as a mutable bean of private fields, each with a plain getter and
 * setter that neither validates nor copies its value. Unlike the audit bean, it keeps the validity
 * date and application scope as Strings and adds entranceType and transferGoods. Callers therefore
 * receive these as text rather than structured values. All fields are wrapper or reference types
 * and start as null.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.math.BigDecimal;

public class CouponPublishDTO {
    //CouponPublish
    private Long id;
    /**
     * The Byte codes here (entranceType, couponType, userTypeLimit, publishStatus) are stored
     * exactly as set. This class gives them no range or meaning.
     */
    private Byte entranceType;
    private String couponName;
    private Byte couponType;
    private BigDecimal couponDenomination;
    /**
     * couponValidDate is a String, not a date type, so no parsing or ordering is applied to it
     * here. Any text is accepted.
     */
    private String couponValidDate;
    private String couponApplicationScope;
    /**
     * Both amount fields are BigDecimal and keep exact decimal values. BigDecimal.equals also
     * compares scale, so compare amounts with compareTo.
     */
    private BigDecimal couponConsumptionLimit;
    private Integer publishQuantity;
    /**
     * This class does not bind collectedQuantity to publishQuantity, so a caller can set it
     * higher.
     */
    private Integer collectedQuantity;
    private Byte userTypeLimit;
    private String collectLimit;
    private Byte publishStatus;
    /**
     * transferGoods is free text stored as given.
     */
    private String transferGoods;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(Byte entranceType) {
        this.entranceType = entranceType;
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

    public BigDecimal getCouponDenomination() {
        return couponDenomination;
    }

    public void setCouponDenomination(BigDecimal couponDenomination) {
        this.couponDenomination = couponDenomination;
    }

    public String getCouponValidDate() {
        return couponValidDate;
    }

    public void setCouponValidDate(String couponValidDate) {
        this.couponValidDate = couponValidDate;
    }

    public String getCouponApplicationScope() {
        return couponApplicationScope;
    }

    public void setCouponApplicationScope(String couponApplicationScope) {
        this.couponApplicationScope = couponApplicationScope;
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

    public String getCollectLimit() {
        return collectLimit;
    }

    public void setCollectLimit(String collectLimit) {
        this.collectLimit = collectLimit;
    }

    public Byte getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(Byte publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getTransferGoods() {
        return transferGoods;
    }

    public void setTransferGoods(String transferGoods) {
        this.transferGoods = transferGoods;
    }
}
