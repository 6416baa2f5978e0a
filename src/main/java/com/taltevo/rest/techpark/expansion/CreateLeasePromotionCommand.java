/*
 * Collects eighteen nullable values through setters only. The class has no getters or toString, so
 * it only carries input. Any field not set stays null, which the code that reads it must allow
 * for.
 */
package com.taltevo.rest.techpark.expansion;

import java.math.BigDecimal;
import java.util.List;

public class CreateLeasePromotionCommand {

    private Long communityId;

    /**
     * buildingId and buildingName are independent; setting one never fills or checks the other.
     */
    private Long buildingId;
    private String buildingName;
    private String posterUri;
    private String rentAreas;
    private String contacts;
    private String contactPhone;
    private String description;
    /**
     * A Long rather than the Timestamp used by BuildingForRentDTO; no unit is fixed here, so
     * whoever sets it and whoever reads it must use the same one.
     */
    private Long enterTime;
    private Long addressId;
    private String orientation;
    /**
     * BigDecimal keeps exact decimal amounts such as 1234.50, but BuildingForRentDTO exposes
     * rentAmount as an Integer, so a fractional part cannot come back through that field.
     */
    private BigDecimal rentAmount;
    /**
     * setAttachments stores the given list reference, so later changes the caller makes to that
     * list show through in this object.
     */
    private List<BuildingForRentAttachmentDTO> attachments;
    private Long categoryId;
    private String houseResourceType;
    /**
     * rentType, issuerType and enterTimeFlag are raw byte codes that nothing in this class checks.
     */
    private Byte rentType;
    private Byte issuerType;
    private Byte enterTimeFlag;

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setPosterUri(String posterUri) {
        this.posterUri = posterUri;
    }

    public void setRentAreas(String rentAreas) {
        this.rentAreas = rentAreas;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnterTime(Long enterTime) {
        this.enterTime = enterTime;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setRentAmount(BigDecimal rentAmount) {
        this.rentAmount = rentAmount;
    }

    public void setAttachments(List<BuildingForRentAttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setHouseResourceType(String houseResourceType) {
        this.houseResourceType = houseResourceType;
    }

    public void setRentType(Byte rentType) {
        this.rentType = rentType;
    }

    public void setIssuerType(Byte issuerType) {
        this.issuerType = issuerType;
    }

    public void setEnterTimeFlag(Byte enterTimeFlag) {
        this.enterTimeFlag = enterTimeFlag;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
