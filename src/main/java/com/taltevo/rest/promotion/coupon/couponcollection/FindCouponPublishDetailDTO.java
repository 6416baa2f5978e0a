/*
 * Extends AppCouponPublishDTO with two text fields, introduction and serviceSupplyName, held as
 * mutable properties with unchecked setters. Everything else comes from the parent.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

public class FindCouponPublishDetailDTO extends AppCouponPublishDTO {
    private String introduction;
    private String serviceSupplyName;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getServiceSupplyName() {
        return serviceSupplyName;
    }

    public void setServiceSupplyName(String serviceSupplyName) {
        this.serviceSupplyName = serviceSupplyName;
    }
}
