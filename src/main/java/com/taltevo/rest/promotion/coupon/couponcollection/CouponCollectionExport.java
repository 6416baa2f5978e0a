/*
 * Export row for collected coupons in which every field is a String, matching eight fields of
 * CouponCollectionDTO. Timestamps, Byte codes and BigDecimal amounts must be turned into text
 * before they are set. For example, a type code of 1 is replaced by its label from
 * CouponCollectionCommonInfo.couponTypes.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

public class CouponCollectionExport {
    /**
     * 领取时间
     */
    private String collectTime;
    /**
     * 领卷方式
     */
    private String entranceType;
    /**
     * 卡券编号
     */
    private String couponNumber;
    /**
     * 卡券名称
     */
    private String couponName;
    /**
     * 卡券类型
     */
    private String couponType;
    /**
     * 可使用面额
     */
    private String couponDenomination;
    /**
     * 卡券状态
     */
    private String couponStatus;
    /**
     * 领取对象
     */
    private String collectorName;

    /**
     * Collection time as text; the class does no formatting, so the format is whatever the caller
     * writes.
     */
    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(String entranceType) {
        this.entranceType = entranceType;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponDenomination() {
        return couponDenomination;
    }

    public void setCouponDenomination(String couponDenomination) {
        this.couponDenomination = couponDenomination;
    }

    /**
     * Status as text; no map in CouponCollectionCommonInfo covers status codes, so the wording is
     * not fixed by these classes.
     */
    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }
}
