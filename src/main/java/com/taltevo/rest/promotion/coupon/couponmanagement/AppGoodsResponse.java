/*
 * toString delegates to StringHelper.toJsonString, which gives the goods entry its text form.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.util.StringHelper;

/**
 * Goods that a coupon applies to in the app.
 */
public class AppGoodsResponse {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
