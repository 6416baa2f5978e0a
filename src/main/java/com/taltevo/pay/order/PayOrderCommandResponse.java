/*
 * Plain holder of four payment fields, each set and read on its own; nothing here checks that
 * paymentType matches the format of payInfo or that the tokens are present.
 */
package com.taltevo.pay.order;

/**
 * How to pay an order: the payment type, the channel's pay info (JSON for WeChat, a string for Alipay/CMB) and the tokens of a password payment.
 */
public class PayOrderCommandResponse {
    private Integer paymentType;
    /**
     * payInfo is kept as an unparsed string; when it carries WeChat parameters, they correspond to
     * the fields of WechatPayInfo, and no parsing happens in this class.
     */
    private String payInfo;
    /**
     * The two tokens are independent strings, and each stays null until it is set.
     */
    private String orderCommitToken;
    private String userCommitToken;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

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
}
