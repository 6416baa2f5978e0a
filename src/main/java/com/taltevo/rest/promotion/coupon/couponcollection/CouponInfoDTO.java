/*
 * Base class that gives coupon DTOs three shared text fields; AppCouponPublishDTO, ApplicationDTO
 * and CouponCenterPublish extend it and inherit these accessors.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

/**
 * 提供给app的卡券公共信息，由需要返回卡券信息的dto继承
 */
public class CouponInfoDTO {

    // 卡券的有效期
    private String couponValidDate;

    // 卡券的适用范围
    private String couponApplicationScope;

    /**
     * CouponCollectionDTO does not extend this class yet declares its own transferGoods, so the
     * two are separate fields with the same name.
     */
    private String transferGoods;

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

    public String getTransferGoods() {
        return transferGoods;
    }

    public void setTransferGoods(String transferGoods) {
        this.transferGoods = transferGoods;
    }
}
