/*
 * One coupon publish record as the coupon center sees it, holding publish, lock and delete state
 * alongside the collection rules. By extending CouponInfoDTO it also carries the shared valid
 * date, scope and transferGoods text. The status fields are Byte codes whose meanings are given in
 * the field comments. The class stores them without checking their values or any change between
 * states.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class CouponCenterPublish extends CouponInfoDTO {

    private Long                    id;

    /**
     * publishTime is a mutable Timestamp and is returned as the same object, so a caller that
     * changes it changes this record.
     */
    private Timestamp               publishTime;

    private Long                    couponId;

    private String                  couponName;

    private Byte                    couponType;

    /**
     * AppCouponPublishDTO and ApplicationDTO hold the denomination as a BigDecimal, but here it is
     * a String, so copying across needs an explicit conversion. For example, BigDecimal 10.50
     * becomes the text "10.50" through toPlainString.
     */
    private String                  couponDenomination;
    /**
     * The consumption limit stays a BigDecimal, so the two amount fields of this class have
     * different types.
     */
    private BigDecimal              couponConsumptionLimit;

    private Integer                 publishQuantity;

    private Integer                 collectedQuantity;

    private Byte                    userTypeLimit;
    private Byte                    collectTypeLimit;
    private Integer                 collectQuantityLimit;
    /**
     * Text form of the collection limit, kept next to the numeric fields; nothing here derives it
     * from them.
     */
    private String                  collectLimit;

    /**
     * 发布状态，0：未发布，1：已发布
     */
    private Byte                    publishStatus;

    /**
     * 禁用状态，0:可用，1：禁用
     */
    private Byte                    lockStatus;
    /**
     * 删除类型，0:不删除，1：审核通过后删除，2：审核驳回后删除
     */
    private Byte                    deleteType;
    
    /**
     * Stored independently of deleteType; the class does not require one to be set when the other
     * is.
     */
    private Timestamp               deleteTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Timestamp getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Timestamp publishTime) {
        this.publishTime = publishTime;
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

    public String getCouponDenomination() {
        return couponDenomination;
    }

    public void setCouponDenomination(String couponDenomination) {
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

    public Byte getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(Byte publishStatus) {
        this.publishStatus = publishStatus;
    }

    public Byte getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Byte lockStatus) {
        this.lockStatus = lockStatus;
    }

    public Timestamp getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Timestamp deleteTime) {
        this.deleteTime = deleteTime;
    }

    /**
     * Returns the raw code; a value outside 0, 1 and 2 is stored without complaint.
     */
    public Byte getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(Byte deleteType) {
        this.deleteType = deleteType;
    }
}
