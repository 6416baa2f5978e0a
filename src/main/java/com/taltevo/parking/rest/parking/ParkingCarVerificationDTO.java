/*
 * Read-only record of one car verification request: lot and owner, plate and owner contact, car
 * brand and series, default-car flag, status and flow case id.
 */
package com.taltevo.parking.rest.parking;

public class ParkingCarVerificationDTO {

    private Long id;
    private Long parkingLotId;
    private Long ownerId;
    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private String carBrand;
    /**
     * Two id and name pairs for the series sit side by side, carSerie and carSeries; each has its
     * own getter and neither is derived from the other.
     */
    private Long carSerieId;
    private String carSerieName;
    private Long carSeriesId;
    private String carSeriesName;
    private Byte defaultCarFlag;
    /**
     * Boxed byte code that can be passed to ParkingCarVerificationStatus.fromCode, which returns
     * null for null or for codes outside 0 to 3.
     */
    private Byte status;
    private Long flowCaseId;

    public Long getId() {
        return id;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public Long getCarSerieId() {
        return carSerieId;
    }

    public String getCarSerieName() {
        return carSerieName;
    }

    public Long getCarSeriesId() {
        return carSeriesId;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public Byte getDefaultCarFlag() {
        return defaultCarFlag;
    }

    public Byte getStatus() {
        return status;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }
}
