/*
 * Result of preparing an order for payment: a commit URL with its token, nonce and timestamp, a
 * user commit token, the business order number, a name, an expiry interval and the list of
 * PayMethodDTO options. It only holds nullable values behind getters and setters, and nothing
 * checks that the commit fields are set together. PayOrderByEnterpriseRestResponse returns it as
 * its response.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

import java.util.List;

public class PreOrderDTO {
    private String orderCommitUrl;
    private String orderCommitToken;
    private String orderCommitNonce;
    private Long orderCommitTimestamp;
    /**
     * setPayMethod stores the list it is given by reference, so later changes to that list show
     * through getPayMethod. The field may be null.
     */
    private List<PayMethodDTO> payMethod;
    private String userCommitToken;
    private String businessOrderNumber;
    private String serveApplyName;
    /**
     * A boxed Long with no unit fixed by this class; it reads null until set.
     */
    private Long expiredIntervalTime;

    public String getOrderCommitUrl() {
        return orderCommitUrl;
    }

    public void setOrderCommitUrl(String orderCommitUrl) {
        this.orderCommitUrl = orderCommitUrl;
    }

    public String getOrderCommitToken() {
        return orderCommitToken;
    }

    public void setOrderCommitToken(String orderCommitToken) {
        this.orderCommitToken = orderCommitToken;
    }

    public String getOrderCommitNonce() {
        return orderCommitNonce;
    }

    public void setOrderCommitNonce(String orderCommitNonce) {
        this.orderCommitNonce = orderCommitNonce;
    }

    public Long getOrderCommitTimestamp() {
        return orderCommitTimestamp;
    }

    public void setOrderCommitTimestamp(Long orderCommitTimestamp) {
        this.orderCommitTimestamp = orderCommitTimestamp;
    }

    public List<PayMethodDTO> getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(List<PayMethodDTO> payMethod) {
        this.payMethod = payMethod;
    }

    public String getUserCommitToken() {
        return userCommitToken;
    }

    public void setUserCommitToken(String userCommitToken) {
        this.userCommitToken = userCommitToken;
    }

    public String getBusinessOrderNumber() {
        return businessOrderNumber;
    }

    public void setBusinessOrderNumber(String businessOrderNumber) {
        this.businessOrderNumber = businessOrderNumber;
    }

    public String getServeApplyName() {
        return serveApplyName;
    }

    public void setServeApplyName(String serveApplyName) {
        this.serveApplyName = serveApplyName;
    }

    public Long getExpiredIntervalTime() {
        return expiredIntervalTime;
    }

    public void setExpiredIntervalTime(Long expiredIntervalTime) {
        this.expiredIntervalTime = expiredIntervalTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
