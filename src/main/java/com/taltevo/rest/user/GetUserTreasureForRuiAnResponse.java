/*
 * Response bean of nine nullable properties: four URL strings (pointUrl, vipUrl, orderUrl,
 * couponUrl) and the values point, vipLevelText, task, order and coupon. Only order is numeric.
 * The rest are strings, so any numbers they hold travel as text and no arithmetic happens here.
 * Its toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class GetUserTreasureForRuiAnResponse {
    private String pointUrl;
    private String vipUrl;
    private String orderUrl;
    private String couponUrl;
    /**
     * This is a String, not a number, so comparing or adding points needs parsing first. Parsing
     * can fail on text that is not numeric.
     */
    private String point;
    private String vipLevelText;
    private String task;
    /**
     * This is an Integer, unlike point and coupon. Null differs from 0 here, and unboxing a null
     * value throws NullPointerException, so check it before any arithmetic.
     */
    private Integer order;
    /**
     * Kept as text like point, so a caller that needs a count must parse it.
     */
    private String coupon;

    public String getPointUrl() {
        return pointUrl;
    }

    public void setPointUrl(String pointUrl) {
        this.pointUrl = pointUrl;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getVipLevelText() {
        return vipLevelText;
    }

    public void setVipLevelText(String vipLevelText) {
        this.vipLevelText = vipLevelText;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
