/*
 * Exposes seventeen nullable fields, all read-only: text details, several Long ids, an Integer
 * rent amount, a Timestamp entry time, a byte flag and a list of BuildingForRentAttachmentDTO.
 * With no setters, it is filled only from outside its own code, and any field left unfilled reads
 * as null.
 */
package com.taltevo.rest.techpark.expansion;

import java.sql.Timestamp;
import java.util.List;

public class BuildingForRentDTO {

    private String buildingName;
    private String apartmentName;
    private Long addressId;
    private Long id;
    private String rentAreas;
    private String orientation;
    /**
     * An Integer here, while CreateLeasePromotionCommand takes rentAmount as a BigDecimal, so a
     * fractional amount such as 1234.50 cannot be held in this field.
     */
    private Integer rentAmount;
    private String contacts;
    private String contactPhone;
    private String description;
    /**
     * A java.sql.Timestamp here, whereas CreateLeasePromotionCommand carries enterTime as a Long,
     * so the two classes do not share a type for it.
     */
    private Timestamp enterTime;
    private String rentPosition;
    private Long buildingId;
    private Byte enterTimeFlag;
    private String houseResourceType;
    private String posterUrl;
    /**
     * Starts null, not empty; check it before iterating.
     */
    private List<BuildingForRentAttachmentDTO> attachments;

    public String getBuildingName() {
        return buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public Long getAddressId() {
        return addressId;
    }

    public Long getId() {
        return id;
    }

    public String getRentAreas() {
        return rentAreas;
    }

    public String getOrientation() {
        return orientation;
    }

    public Integer getRentAmount() {
        return rentAmount;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getDescription() {
        return description;
    }

    public Timestamp getEnterTime() {
        return enterTime;
    }

    public String getRentPosition() {
        return rentPosition;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public Byte getEnterTimeFlag() {
        return enterTimeFlag;
    }

    public String getHouseResourceType() {
        return houseResourceType;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public List<BuildingForRentAttachmentDTO> getAttachments() {
        return attachments;
    }
}
