/*
 * Wraps one order of either kind so both kinds can share one list. The ParkUtil transform methods
 * fill exactly one of the two fields and leave the other null, so a reader tells the kind of a row
 * by which getter returns a value.
 */
package com.taltevo.android.vendor.modual.park.bean;

import com.taltevo.parking.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;

/**
 * One row of the parking order records: either a parking recharge order or a rental (VIP
 * parking) order.
 */
public class ParkOrderRecordDto {
    private ParkingRechargeOrderDTO rechargeOrderDTO;
    private RentalBriefOrderDTO briefOrderDTO;

    public ParkingRechargeOrderDTO getRechargeOrderDTO() {
        return rechargeOrderDTO;
    }

    public void setRechargeOrderDTO(ParkingRechargeOrderDTO rechargeOrderDTO) {
        this.rechargeOrderDTO = rechargeOrderDTO;
    }

    public RentalBriefOrderDTO getBriefOrderDTO() {
        return briefOrderDTO;
    }

    public void setBriefOrderDTO(RentalBriefOrderDTO briefOrderDTO) {
        this.briefOrderDTO = briefOrderDTO;
    }
}
