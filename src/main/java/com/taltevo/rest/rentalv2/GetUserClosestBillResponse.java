/*
 * Answer for the user's closest bill, holding user detail text, the resource name and the order
 * id, each with a getter and a setter.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.util.StringHelper;

public class GetUserClosestBillResponse {
    private String userDetail;
    private String resourceName;
    private Long orderId;

    public String getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(String userDetail) {
        this.userDetail = userDetail;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * Delegates to StringHelper.toJsonString, so printing the object gives its JSON form rather
     * than the default class name and hash.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
