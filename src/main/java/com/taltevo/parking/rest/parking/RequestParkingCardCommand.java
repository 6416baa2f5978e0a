/*
 * Request object applying for a parking card: the lot and the vehicle (plate, owner name and
 * phone, car brand, series and colour), the chosen card type, the applicant's organization and
 * address, invoice type, identity card, attachments, owner id and a refer id. It is filled only
 * through setters, and each field stays null until set.
 */
package com.taltevo.parking.rest.parking;

import java.util.List;

public class RequestParkingCardCommand {

    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    private Long carSeriesId;
    private String carSeriesName;
    private String carBrand;
    private String carColor;
    /**
     * A string id, like the string cardTypeId of ParkingCardRequestTypeDTO.
     */
    private String cardTypeId;
    private Long organizationId;
    private String organizationName;
    private Long addressId;
    private String addressName;
    /**
     * A Long, unlike the byte codes used for the other types in this package.
     */
    private Long invoiceType;
    /**
     * Stored as the list reference given to the setter, so later changes the caller makes to that
     * list show through here.
     */
    private List<AttachmentDescriptor> attachments;
    private String identityCard;
    private Long ownerId;
    private Long referId;
    private String plateOwnerPhone;

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public void setCarSeriesId(Long carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setReferId(Long referId) {
        this.referId = referId;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }
}
