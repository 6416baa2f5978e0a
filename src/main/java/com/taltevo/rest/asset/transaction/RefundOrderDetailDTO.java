/*
 * Describes one refund as a pair of business orders: the order the refund produces and the order
 * it reverses. Alongside them it carries the operator, submit time, contact phone, reason, refund
 * amount, status, the original payment type and the transaction items involved. It is a plain
 * mutable holder in which each setter stores the given reference and each getter returns it.
 * Nothing here links the two orders or checks the amount against either of them.
 */
package com.taltevo.rest.asset.transaction;

import com.taltevo.rest.asset.TransactionItemDTO;
import com.taltevo.util.StringHelper;

import java.math.BigDecimal;
import java.util.List;

public class RefundOrderDetailDTO {
    // 退款后业务订单ID
    private Long refundGeneralOrderId;
    // 退款后业务订单编号
    private String refundGeneralOrderNumber;
    // 操作人员ID
    private Long operatorId;
    // 操作人员姓名或者APPKEY
    private String operatorName;
    // 退款单提交时间
    private Long operateTime;
    // 联系电话
    private String contactPhoneNumber;
    // 退款说明
    private String refundReason;
    // 退款前业务订单ID
    private Long originGeneralOrderId;
    // 退款前业务订单编号
    private String originGeneralOrderNumber;
    // 退款业务订单金额
    private BigDecimal amountRefundGeneralOrder;
    // 退款状态
    private Integer refundStatus;
    // 退款操作之前的业务订单支付方式
    private Integer paymentType;

    /**
     * Shares the TransactionItemDTO element type with OrderDetailForRefundDTO, so a list can be
     * moved across without conversion.
     */
    private List<TransactionItemDTO> transactionItemList;

    public Long getRefundGeneralOrderId() {
        return refundGeneralOrderId;
    }

    public void setRefundGeneralOrderId(Long refundGeneralOrderId) {
        this.refundGeneralOrderId = refundGeneralOrderId;
    }

    public String getRefundGeneralOrderNumber() {
        return refundGeneralOrderNumber;
    }

    public void setRefundGeneralOrderNumber(String refundGeneralOrderNumber) {
        this.refundGeneralOrderNumber = refundGeneralOrderNumber;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * A Long, not a Timestamp as in OperationAuthorizationDTO. The unit and epoch are set by
     * whoever fills it, so producers and readers must agree on them.
     */
    public Long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * Not the same as refundGeneralOrderId. Swapping the two links the refund record to the wrong
     * order.
     */
    public Long getOriginGeneralOrderId() {
        return originGeneralOrderId;
    }

    public void setOriginGeneralOrderId(Long originGeneralOrderId) {
        this.originGeneralOrderId = originGeneralOrderId;
    }

    public String getOriginGeneralOrderNumber() {
        return originGeneralOrderNumber;
    }

    public void setOriginGeneralOrderNumber(String originGeneralOrderNumber) {
        this.originGeneralOrderNumber = originGeneralOrderNumber;
    }

    public BigDecimal getAmountRefundGeneralOrder() {
        return amountRefundGeneralOrder;
    }

    public void setAmountRefundGeneralOrder(BigDecimal amountRefundGeneralOrder) {
        this.amountRefundGeneralOrder = amountRefundGeneralOrder;
    }

    /**
     * An Integer here, while RefundOrderCallbackCommand carries its status as a Byte. Under
     * equals, a Byte never equals an Integer even with the same value, so convert explicitly
     * before comparing.
     */
    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Same Integer type as OrderDetailForRefundDTO.paymentType, so the original order's value can
     * be copied across directly.
     */
    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public List<TransactionItemDTO> getTransactionItemList() {
        return transactionItemList;
    }

    /**
     * Stores the list reference as given, so the caller and this DTO share one list.
     */
    public void setTransactionItemList(List<TransactionItemDTO> transactionItemList) {
        this.transactionItemList = transactionItemList;
    }

    /**
     * Delegates to StringHelper.toJsonString(this), so the contact phone is part of the text form
     * wherever the object is logged.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
