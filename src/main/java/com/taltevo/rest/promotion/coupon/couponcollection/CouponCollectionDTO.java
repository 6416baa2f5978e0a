/*
 * One collected-coupon record, holding raw codes, timestamps and amounts. CouponCollectionExport
 * carries eight of the same fields as Strings and leaves out consumptionAmount, transferGoods and
 * couponObtainId, so building an export row means formatting each of those eight. This class does
 * not extend CouponInfoDTO but declares its own transferGoods.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class CouponCollectionDTO {
    /**
     * 领取时间
     */
    private Timestamp collectTime;
    /**
     * 领卷方式
     */
    private Byte entranceType;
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
    private Byte couponType;
    /**
     * 可使用面额
     */
    private BigDecimal couponDenomination;
    /**
     * 消费金额
     */
    private BigDecimal consumptionAmount;
    /**
     * 卡券状态
     */
    private Byte couponStatus;
    /**
     * 领取对象
     */
    private String collectorName;
    /**
     * 卡券来源，商家名称
     */
    private String transferGoods;


    /**
     * 领取记录id
     */
    private Long couponObtainId;

    public Timestamp getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(Timestamp collectTime) {
        this.collectTime = collectTime;
    }

    /**
     * Raw entrance code. CouponCollectionCommonInfo.entranceTypes has labels for 1 and 2 only, and
     * any other code has no entry there.
     */
    public Byte getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(Byte entranceType) {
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

    /**
     * Type code that matches the keys 1 to 4 of CouponCollectionCommonInfo.couponTypes.
     */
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

    /**
     * Denomination and consumption amount are both BigDecimal; the class keeps them apart and
     * computes nothing from them.
     */
    public BigDecimal getConsumptionAmount() {
        return consumptionAmount;
    }

    public void setConsumptionAmount(BigDecimal consumptionAmount) {
        this.consumptionAmount = consumptionAmount;
    }

    /**
     * couponStatus is a Byte code with no values defined in this class.
     */
    public Byte getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(Byte couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public String getTransferGoods() {
        return transferGoods;
    }

    public void setTransferGoods(String transferGoods) {
        this.transferGoods = transferGoods;
    }

    /**
     * couponObtainId has no counterpart in CouponCollectionExport and is not carried into that
     * form.
     */
    public Long getCouponObtainId() {
        return couponObtainId;
    }

    public void setCouponObtainId(Long couponObtainId) {
        this.couponObtainId = couponObtainId;
    }
}
