/*
 * Read-only detail of one rental order, returned by GetRentalOrderDetailRestResponse. It holds the
 * booked period, rental type and time step, and the total, refunded and unpaid amounts. It also
 * holds the status, site, booker and enterprise data, the order number, the vendor type and the
 * actual start and end times.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class RentalOrderDTO {

    /**
     * endTime and startTime give the booked period. actualStartTime and actualEndTime are separate
     * fields, so booked and actual times are stored independently.
     */
    private Long endTime;
    private Long rentalBillId;
    /**
     * RentalType.fromCode turns this byte into HOUR, WEEK, MONTH, HALFDAY or DAY, and gives null
     * for null or an unknown code.
     */
    private Byte rentalType;
    private Double timeStep;
    /**
     * totalAmount, refundAmount and unPayAmount are BigDecimal, so amounts keep exact decimal
     * digits.
     */
    private BigDecimal totalAmount;
    private Long createTime;
    private BigDecimal refundAmount;
    private BigDecimal unPayAmount;
    /**
     * overTime is a Long, like the other time fields.
     */
    private Long overTime;
    private Byte status;
    private String siteName;
    private String customObject;
    private Long startTime;
    private String userName;
    private String userPhone;
    private String userEnterpriseName;
    private String address;
    private String orderNo;
    private String vendorType;
    private Long actualStartTime;
    private Long actualEndTime;

    public Long getEndTime() {
        return endTime;
    }

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public Double getTimeStep() {
        return timeStep;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public BigDecimal getUnPayAmount() {
        return unPayAmount;
    }

    public Long getOverTime() {
        return overTime;
    }

    public Byte getStatus() {
        return status;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getCustomObject() {
        return customObject;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserEnterpriseName() {
        return userEnterpriseName;
    }

    public String getAddress() {
        return address;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getVendorType() {
        return vendorType;
    }

    public Long getActualStartTime() {
        return actualStartTime;
    }

    public Long getActualEndTime() {
        return actualEndTime;
    }
}
