/*
 * toString delegates to StringHelper.toJsonString, which gives the goods-type relation its text
 * form.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.util.StringHelper;

/**
 * Goods types that a coupon applies to in the app.
 */
public class AppGoodsTypeRelationsResponse {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
