/*
 * Plain holder of seven string parameters, each with a getter and setter; values are stored
 * exactly as given, with no parsing, formatting or checking.
 */
package com.taltevo.pay.order;

/**
 * The WeChat pay parameters in a PayOrderCommandResponse's payInfo.
 */
public class WechatPayInfo {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String extend;
    private String nonce;
    /**
     * timestamp is a String rather than a number, so it passes through this class without any
     * conversion of unit or time zone.
     */
    private String timestamp;
    /**
     * sign is only stored here; nothing in this class computes it or checks it against the other
     * fields.
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
