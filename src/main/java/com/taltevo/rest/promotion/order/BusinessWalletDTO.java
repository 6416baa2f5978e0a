/*
 * Bean for a business wallet: balanceAmount as a nullable Long, the linked phone, and a
 * userCommitToken, each stored as given by its setter. GeneralOrderPayOrderResponse has a field
 * with the same userCommitToken name. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

public class BusinessWalletDTO {
    private Long balanceAmount;
    private String phone;
    private String userCommitToken;


    public Long getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(Long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
