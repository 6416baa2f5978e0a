/*
 * toString delegates to StringHelper.toJsonString, which gives the coupon its text form.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import com.taltevo.util.StringHelper;

/**
 * A published coupon, as the coupon centre lists it.
 */
public class CouponPublish {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
