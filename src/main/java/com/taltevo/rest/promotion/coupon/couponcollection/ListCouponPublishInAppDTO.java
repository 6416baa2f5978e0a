/*
 * Holds a page of AppCouponPublishDTO items with PaginationDTO's paging fields. The setter and
 * getter pass the same list reference through.
 */
package com.taltevo.rest.promotion.coupon.couponcollection;

import java.util.List;

public class ListCouponPublishInAppDTO extends PaginationDTO {
    private List<AppCouponPublishDTO> appCouponPublish;

    public List<AppCouponPublishDTO> getAppCouponPublish() {
        return appCouponPublish;
    }

    public void setAppCouponPublish(List<AppCouponPublishDTO> appCouponPublish) {
        this.appCouponPublish = appCouponPublish;
    }
}
