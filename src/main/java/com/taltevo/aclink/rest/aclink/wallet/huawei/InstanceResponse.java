/*
 * A plain holder for the state of one instance: a card number, a status byte, a pass type and an
 * app id. Each has a getter and a setter, and none is checked.
 */
package com.taltevo.aclink.rest.aclink.wallet.huawei;

public class InstanceResponse {
    private String cardNo;
    /**
     * This is a boxed Byte, so an unset status reads as null rather than 0. A caller that unboxes
     * it must check for null first.
     */
    private Byte status;
    private String passType;
    private String appId;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getPassType() {
        return passType;
    }

    public void setPassType(String passType) {
        this.passType = passType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
