/*
 * Plain data holder whose public fields GsonHelper turns into the JSON string that ZlPayManager
 * passes to the v1 cashier.
 */
package com.taltevo.android.pay;

/**
 * An order as a web page hands it to the v1 cashier (as JSON).
 */
public class ZlPayOrderInfoDTO {
    public String subject;
    public String body;
    public String totalFee;
    public String orderNo;
    public String orderType;
    public String signature;
    public String appKey;
    public Long timestamp;
    public Integer randomNum;
}
