/*
 * Request object submitting a car for verification in a parking lot: plate, owner name and phone,
 * a byte request type, car brand and series, and the owner id. Only setters exist, and any field
 * left unset stays null.
 */
package com.taltevo.parking.rest.parking;

public class RequestCarVerificationCommand {

    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    /**
     * Byte code; ParkingCarVerificationType.fromCode can map 0 and 1 to its two constants.
     */
    private Byte requestType;
    private String carBrand;
    private String carSeriesName;
    private Long carSeriesId;
    private Long ownerId;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public void setRequestType(Byte requestType) {
        this.requestType = requestType;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public void setCarSeriesId(Long carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
