/*
 * A plain bean that Gson fills from the JSON string the password screen is started with; field
 * names have to match the JSON keys. The screen puts the three texts on its dialog and passes the
 * order token, user token and commit url to RequestManager.payByPasswordRequest. payAccount and
 * payType are carried along but not read by that screen.
 */
package com.taltevo.android.pay;

/**
 * What the pay-password screen is opened with (as JSON): the order and user tokens, the texts it
 * shows, and whether it pays or only confirms the password.
 */
public class PayByPwdParams {

    /**
     * Each constant's code is the byte value that payType holds.
     */
    public enum Type {
        PAY((byte) 1),
        PASSWORD_CONFIRM((byte) 2);

        private final byte code;

        Type(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    private String orderCommitToken;
    private String orderCommitUrl;
    private String userCommitToken;
    private String payAccount;
    private String payTitle;
    private String paySubTitle;
    private String payTip;
    /**
     * Boxed, so a payType missing from the JSON stays null instead of becoming 0.
     */
    private Byte payType;

    public String getOrderCommitToken() {
        return orderCommitToken;
    }

    public void setOrderCommitToken(String orderCommitToken) {
        this.orderCommitToken = orderCommitToken;
    }

    public String getOrderCommitUrl() {
        return orderCommitUrl;
    }

    public void setOrderCommitUrl(String orderCommitUrl) {
        this.orderCommitUrl = orderCommitUrl;
    }

    public String getUserCommitToken() {
        return userCommitToken;
    }

    public void setUserCommitToken(String userCommitToken) {
        this.userCommitToken = userCommitToken;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public String getPaySubTitle() {
        return paySubTitle;
    }

    public void setPaySubTitle(String paySubTitle) {
        this.paySubTitle = paySubTitle;
    }

    public String getPayTip() {
        return payTip;
    }

    public void setPayTip(String payTip) {
        this.payTip = payTip;
    }

    public Byte getPayType() {
        return payType;
    }

    public void setPayType(Byte payType) {
        this.payType = payType;
    }
}
