/*
 * A compact refund row, narrower than RefundOrderDetailDTO. It holds the refund's business order
 * id and number, the operator name, the submit time and the amount, each set and read without
 * checks.
 */
package com.taltevo.rest.asset.transaction;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

public class RefundRecordDTO {
    // 退款后业务订单ID
    private Long generalOrderId;
    // 退款后业务订单编号
    private String generalOrderNumber;
    // 退款操作人员姓名
    private String operatorName;
    // 退款单提交时间
    private Long operateTime;
    // 退款业务订单金额
    private BigDecimal amountGeneralOrder;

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

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * A Long like RefundOrderDetailDTO.operateTime, so values copy between the two without
     * conversion.
     */
    public Long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

    /**
     * Has the same name as OrderDetailForRefundDTO.amountGeneralOrder, but here it is the refund
     * order's amount, so don't map the two by name alone.
     */
    public BigDecimal getAmountGeneralOrder() {
        return amountGeneralOrder;
    }

    public void setAmountGeneralOrder(BigDecimal amountGeneralOrder) {
        this.amountGeneralOrder = amountGeneralOrder;
    }

    /**
     * Text form is produced by StringHelper.toJsonString(this).
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
