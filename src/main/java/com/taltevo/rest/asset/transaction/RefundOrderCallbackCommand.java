/*
 * Carries a refund result from the payment side back to the business side. It holds the payment
 * side's order id, the business batch number, a channel code, the paid and order totals as
 * whole-number Long values, and a status byte.
 */
package com.taltevo.rest.asset.transaction;

import com.taltevo.util.StringHelper;

public class RefundOrderCallbackCommand {
    // 支付公司之前返回的支付订单id
    private Long merchantOrderId;

    // 业务方的batchNo
    private String bizOrderNum;

    // 支付平台枚举
    private Integer paymentChannel;

    // 实际支付金额，单位为分
    private Long paidAmount;

    // 物业订单总金额，单位为分
    private Long orderAmount;

    // 退款状态
    private Byte paymentStatus;

    public Long getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(Long merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public String getBizOrderNum() {
        return bizOrderNum;
    }

    public void setBizOrderNum(String bizOrderNum) {
        this.bizOrderNum = bizOrderNum;
    }

    public Integer getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(Integer paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    /**
     * A Long count of the smallest unit, unlike the BigDecimal amounts elsewhere. For example,
     * 12345 here matches 123.45 in a two-decimal BigDecimal.
     */
    public Long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Long getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Long orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Boxed Byte, so using a null status in a switch or in arithmetic throws NullPointerException.
     * Check for null first.
     */
    public Byte getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Byte paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
