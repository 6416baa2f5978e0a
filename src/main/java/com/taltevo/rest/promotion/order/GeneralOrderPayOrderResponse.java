/*
 * Result of paying a general order: a payInfo string plus orderCommitToken and userCommitToken,
 * all plain strings stored as given by their setters. userCommitToken has the same name as the
 * field on BusinessWalletDTO. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

public class GeneralOrderPayOrderResponse {
    private String payInfo;
    private String orderCommitToken;
    private String userCommitToken;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getOrderCommitToken() {
        return orderCommitToken;
    }

    public void setOrderCommitToken(String orderCommitToken) {
        this.orderCommitToken = orderCommitToken;
    }

    public String getUserCommitToken() {
        return userCommitToken;
    }

    public void setUserCommitToken(String userCommitToken) {
        this.userCommitToken = userCommitToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
