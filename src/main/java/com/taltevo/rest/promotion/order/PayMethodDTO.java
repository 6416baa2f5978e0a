/*
 * Describes one payment option as a set of nullable fields with plain getters and setters, and
 * PreOrderDTO holds a list of these in payMethod. No setter checks or changes its input, so every
 * value read back is exactly what was last set, including null. toString hands the whole object to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

public class PayMethodDTO {
    private Integer paymentType;
    private String paymentName;
    private String paymentLogo;
    /**
     * Kept as a boxed Long, so an amount that was never set reads as null rather than zero.
     * Callers that unbox it must check for null first.
     */
    private Long paidAmount;
    private String description;
    private String alertInfo;
    private String extendInfo;
    /**
     * A Boolean, not a boolean, so it can be null as well as true or false. Unboxing that null in
     * a condition throws NullPointerException.
     */
    private Boolean ifBussinessPay;
    private Integer validationType;

    /**
     * Nested PaymentParamsDTO, whose JSON string is carried as-is and not parsed here.
     */
    private PaymentParamsDTO paymentParams;

    public PaymentParamsDTO getPaymentParams() {
        return paymentParams;
    }

    public void setPaymentParams(PaymentParamsDTO paymentParams) {
        this.paymentParams = paymentParams;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPaymentLogo() {
        return paymentLogo;
    }

    public void setPaymentLogo(String paymentLogo) {
        this.paymentLogo = paymentLogo;
    }

    public Long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAlertInfo() {
        return alertInfo;
    }

    public void setAlertInfo(String alertInfo) {
        this.alertInfo = alertInfo;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public Boolean getIfBussinessPay() {
        return ifBussinessPay;
    }

    public void setIfBussinessPay(Boolean ifBussinessPay) {
        this.ifBussinessPay = ifBussinessPay;
    }

    public Integer getValidationType() {
        return validationType;
    }

    public void setValidationType(Integer validationType) {
        this.validationType = validationType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
