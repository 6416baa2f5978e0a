/*
 * Describes a door device to activate. It gives the hardwareId, name, displayName and description,
 * the address, the owner, the building and floor placement, the namespace and creator, and the
 * door number and enter status. It is a plain bean without checks, so each field arrives exactly
 * as the caller set it, possibly null. Many of these fields also appear on DoorAccessDTO under the
 * same names.
 */
package com.taltevo.aclink.rest.aclink;

public class DoorAccessActivingV2Command {
    private String hardwareId;
    private String name;
    private String displayName;
    private String description;
    private String address;
    private Long ownerId;
    private Byte ownerType;
    /**
     * builidngId keeps this spelling in its field, getter and setter. Renaming any of them changes
     * the bean property name that callers and serializers see.
     */
    private Long builidngId;
    /**
     * floorNum is a String rather than a number, so its value is neither parsed nor range-checked
     * here.
     */
    private String floorNum;
    private Long addressId;
    private Integer namespaceId;
    private Long creatorUid;
    /**
     * doorNo and enterStatus are raw Bytes with no range check. The same pair appears on
     * DoorAccessDTO.
     */
    private Byte doorNo;
    private Byte enterStatus;

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Long getBuilidngId() {
        return builidngId;
    }

    public void setBuilidngId(Long builidngId) {
        this.builidngId = builidngId;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public Byte getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(Byte doorNo) {
        this.doorNo = doorNo;
    }

    public Byte getEnterStatus() {
        return enterStatus;
    }

    public void setEnterStatus(Byte enterStatus) {
        this.enterStatus = enterStatus;
    }
}
