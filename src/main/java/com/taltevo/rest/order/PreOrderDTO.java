/*
 * Describes a pre-created order: an order id, order and user commit tokens, a business order
 * number, a service name and an expiry interval, all read through getters.
 */
package com.taltevo.rest.order;

public class PreOrderDTO {

    private Long orderId;
    private String orderCommitToken;
    private String userCommitToken;
    private Integer businessOrderNumber;
    private String serveApplyName;
    /**
     * A Long whose unit this class does not fix.
     */
    private Long expiredIntervalTime;

    public Long getOrderId() {
        return orderId;
    }

    public String getOrderCommitToken() {
        return orderCommitToken;
    }

    public String getUserCommitToken() {
        return userCommitToken;
    }

    public Integer getBusinessOrderNumber() {
        return businessOrderNumber;
    }

    public String getServeApplyName() {
        return serveApplyName;
    }

    public Long getExpiredIntervalTime() {
        return expiredIntervalTime;
    }
}
