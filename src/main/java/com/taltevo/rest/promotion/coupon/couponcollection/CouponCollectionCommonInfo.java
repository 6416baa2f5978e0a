/*
 * Maps Byte codes to display labels for entrance, user and coupon types. Each map is built by
 * double-brace initialization, which makes an anonymous HashMap subclass; the serial warning is
 * suppressed for those subclasses.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.util.HashMap;
import java.util.Map;

/**
 * 手动添加卡券： 会使用的常量
 */
@SuppressWarnings("serial")
public class CouponCollectionCommonInfo {

    /**
     * Keys are Byte, so get((byte) 1) finds an entry, but get(1) boxes to an Integer and returns
     * null. A code that is not in the map also returns null.
     */
    private Map<Byte, String> entranceTypes = new HashMap<Byte, String>(){{
        put((byte) 1, "领券中心");
        put((byte) 2, "店铺首页");
    }};

    private Map<Byte, String> userTypes = new HashMap<Byte, String>(){{
        put((byte) 1, "认证用户");
        put((byte) 2, "注册用户");
    }};


    private Map<Byte, String> couponTypes = new HashMap<Byte, String>(){{
        put((byte) 1, "代金券");
        put((byte) 2, "折扣券");
        put((byte) 3, "礼品券");
        put((byte) 4, "购物卡");
    }};

    /**
     * Returns the live map, so changes a caller makes are seen by this instance and by every later
     * getter call.
     */
    public Map<Byte, String> getEntranceTypes() {
        return entranceTypes;
    }

    public void setEntranceTypes(Map<Byte, String> entranceTypes) {
        this.entranceTypes = entranceTypes;
    }

    public Map<Byte, String> getUserTypes() {
        return userTypes;
    }

    public void setUserTypes(Map<Byte, String> userTypes) {
        this.userTypes = userTypes;
    }

    public Map<Byte, String> getCouponTypes() {
        return couponTypes;
    }

    public void setCouponTypes(Map<Byte, String> couponTypes) {
        this.couponTypes = couponTypes;
    }
}
