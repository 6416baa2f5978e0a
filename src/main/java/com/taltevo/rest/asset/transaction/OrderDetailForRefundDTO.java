/*
 * Describes one business order as it is presented before a refund: its identity, payment type
 * code, order amount, fee, discount, remaining refundable balance, the transaction items behind it
 * and a partial-refund flag. The object only stores and returns values. Nothing here relates the
 * amounts to each other, such as the refundable balance to the order amount, so any such rule
 * lives with the code that fills it.
 */
package com.taltevo.rest.asset.transaction;

import com.taltevo.rest.asset.TransactionItemDTO;
import com.taltevo.util.StringHelper;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailForRefundDTO {
    // 业务订单ID
    private Long generalOrderId;
    // 业务订单编号
    private String generalOrderNumber;
    // 业务订单对应交易支付方式
    private Integer paymentType;
    // 业务订单金额
    private BigDecimal amountGeneralOrder;
    // 手续费
    private BigDecimal orderFee;
    // 优惠金额
    private BigDecimal discountAmount;
    // 当前业务可退余额
    private BigDecimal amountCanRefund;

    private List<TransactionItemDTO> transactionItemList;

    /**
     * Stored as a boxed Byte rather than a boolean, so it can also be null. Test for null before
     * unboxing, because unboxing null throws NullPointerException.
     */
    private Byte canRefundPartly;

    public Long getGeneralOrderId() {
        return generalOrderId;
    }

    public void setGeneralOrderId(Long generalOrderId) {
        this.generalOrderId = generalOrderId;
    }

    public String getGeneralOrderNumber() {
        return generalOrderNumber;
    }

    public void setGeneralOrderNumber(String generalOrderNumber) {
        this.generalOrderNumber = generalOrderNumber;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public BigDecimal getAmountGeneralOrder() {
        return amountGeneralOrder;
    }

    public void setAmountGeneralOrder(BigDecimal amountGeneralOrder) {
        this.amountGeneralOrder = amountGeneralOrder;
    }

    public BigDecimal getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(BigDecimal orderFee) {
        this.orderFee = orderFee;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * All amounts here are BigDecimal, so compare them with compareTo rather than equals. equals
     * also compares scale, so 1.0 and 1.00 are not equal under it.
     */
    public BigDecimal getAmountCanRefund() {
        return amountCanRefund;
    }

    public void setAmountCanRefund(BigDecimal amountCanRefund) {
        this.amountCanRefund = amountCanRefund;
    }

    public List<TransactionItemDTO> getTransactionItemList() {
        return transactionItemList;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through this object.
     */
    public void setTransactionItemList(List<TransactionItemDTO> transactionItemList) {
        this.transactionItemList = transactionItemList;
    }

    public Byte getCanRefundPartly() {
        return canRefundPartly;
    }

    public void setCanRefundPartly(Byte canRefundPartly) {
        this.canRefundPartly = canRefundPartly;
    }

    /**
     * Text form comes from StringHelper.toJsonString(this), so it includes the transaction item
     * list as well.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
