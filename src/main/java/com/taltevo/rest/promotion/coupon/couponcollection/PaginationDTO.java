/*
 * toString delegates to StringHelper.toJsonString for the paging record's text form.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import com.taltevo.util.StringHelper;

/**
 * Paging of a list of coupon rows.
 */
public class PaginationDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
