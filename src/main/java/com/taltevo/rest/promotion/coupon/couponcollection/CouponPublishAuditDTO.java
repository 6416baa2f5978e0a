/*
 * Carries one coupon-publication audit record as a plain mutable bean. Each private field has a
 * getter and setter that store and return the value unchanged, with no checks, so any value,
 * including null, passes through. It extends CouponInfoDTO, so an instance also carries whatever
 * that parent declares. Every field uses a wrapper or reference type and starts as null, which
 * lets a caller tell an unset value apart from zero.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class CouponPublishAuditDTO extends CouponInfoDTO{
    /**
     * Holds its own identifier, separate from couponPublishId below. The two are independent
     * fields and nothing here ties one to the other.
     */
    private Long id;
    private Long couponPublishId;
    /**
     * applyTime, auditTime and deleteTime are java.sql.Timestamp values, which keep nanosecond
     * precision and map directly to SQL TIMESTAMP columns.
     */
    private Timestamp applyTime;
    private String merchantName;
    private Long couponId;
    private String couponName;
    /**
     * The Byte codes in this class (couponType, userTypeLimit, collectTypeLimit, publishStatus,
     * lockStatus, deleteType) are stored exactly as given. The class sets no range or meaning for
     * them.
     */
    private Byte couponType;
    /**
     * Money amounts use BigDecimal, so a value such as 10.50 is kept exactly rather than rounded
     * as a double would be. BigDecimal.equals also compares scale, so 10.5 and 10.50 are not
     * equal; compareTo treats them as the same.
     */
    private BigDecimal couponDenomination;
    private BigDecimal couponConsumptionLimit;
    /**
     * publishQuantity and collectedQuantity are independent Integer fields. Nothing here keeps
     * collectedQuantity at or below publishQuantity.
     */
    private Integer publishQuantity;
    private Integer collectedQuantity;
    private Byte userTypeLimit;
    private Byte collectTypeLimit;
    /**
     * collectQuantityLimit is numeric, while collectLimit below is a String. The two are set
     * separately and this class does not derive either from the other.
     */
    private Integer collectQuantityLimit;
    private String collectLimit;
    private Byte publishStatus;
    private Byte lockStatus;
    private Timestamp auditTime;
    private String auditorName;
    /**
     * rejectReason, auditorName and operatorName are free text with no length or content checks.
     */
    private String rejectReason;
    private Timestamp deleteTime;
    private Byte deleteType;
    private String operatorName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCouponPublishId() {
        return couponPublishId;
    }

    public void setCouponPublishId(Long couponPublishId) {
        this.couponPublishId = couponPublishId;
    }

    public Timestamp getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Timestamp applyTime) {
        this.applyTime = applyTime;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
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

    public Timestamp getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Timestamp auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public Timestamp getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Timestamp deleteTime) {
        this.deleteTime = deleteTime;
    }

    public Byte getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(Byte deleteType) {
        this.deleteType = deleteType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
