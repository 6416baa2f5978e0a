/*
 * Read-only summary of one recharge order: plate, lot name, price, byte status, paid time and an
 * error description. The status code can be mapped with ParkingRechargeOrderStatus.fromCode, where
 * 4 gives FAILED.
 */
package com.taltevo.parking.rest.parking;

import java.math.BigDecimal;

public class ParkingRechargeOrderDTO {

    private String plateNumber;
    private String parkingLotName;
    private BigDecimal price;
    private Byte status;
    private Long paidTime;
    private String errorDescription;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Byte getStatus() {
        return status;
    }

    public Long getPaidTime() {
        return paidTime;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
