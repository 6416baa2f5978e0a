/*
 * Request object for listing the recharge rates of a lot, naming the vehicle by card number and
 * plate number along with the owner; every field is boxed or a string, so any left unset is null.
 */
package com.taltevo.parking.rest.parking;

public class ListParkingRechargeRatesCommand {

    private Long parkingLotId;
    private String cardNo;
    private String plateNumber;
    private Long ownerId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
