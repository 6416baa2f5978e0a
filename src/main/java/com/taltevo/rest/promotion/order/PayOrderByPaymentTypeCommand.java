/*
 * Request input that pairs an order, named by businessOrderNumber, with a chosen paymentType. The
 * paymentType has the same Integer type as PayMethodDTO.paymentType, and both fields are nullable
 * and unchecked.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

public class PayOrderByPaymentTypeCommand {
    private String businessOrderNumber;
    private Integer paymentType;

    public String getBusinessOrderNumber() {
        return businessOrderNumber;
    }

    public void setBusinessOrderNumber(String businessOrderNumber) {
        this.businessOrderNumber = businessOrderNumber;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
