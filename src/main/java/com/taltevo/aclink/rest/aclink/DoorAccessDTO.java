/*
 * Presents one door device, with its identity, naming, location, hardware, owner and server
 * details, in a single flat bean. Display names such as creatorName, organizationName,
 * buildingName and floorName sit beside the raw ids and codes, and the server is nested as an
 * AclinkServerDTO. Nothing is validated or copied: every field is a nullable wrapper, and
 * setServer and setCreateTime keep the caller's objects.
 */
package com.taltevo.aclink.rest.aclink;

import java.sql.Timestamp;

public class DoorAccessDTO {
    /**
     * version is a free String with no imposed format. Compared lexically, 10 sorts before 9, so
     * this field is not a reliable ordering key.
     */
    private String version;
    private String creatorName;
    private String organizationName;
    private String buildingName;
    private String floorName;
    private Long id;
    private String name;
    private String displayName;
    private String description;
    private String address;
    /**
     * latitude and longitude are nullable Doubles with no range check, so a missing location reads
     * as null rather than 0.0.
     */
    private Double latitude;
    private Double longitude;
    private String hardwareId;
    /**
     * doorType, doorNo and enterStatus are raw Bytes. doorNo and enterStatus mirror the fields of
     * the same names in DoorAccessActivingV2Command.
     */
    private Byte doorType;
    private Byte doorNo;
    private Byte enterStatus;
    private Long ownerId;
    /**
     * ownerType is a Byte whose codes 0 and 1 map through DoorAccessOwnerType.fromCode to
     * COMMUNITY and ENTERPRISE. Any other value maps to null.
     */
    private Byte ownerType;
    private String ownerName;
    /**
     * localAesKey is an opaque String passed through unchanged, with no format or length check.
     */
    private String localAesKey;
    /**
     * server holds an AclinkServerDTO by reference, so edits to that object after setServer are
     * visible through getServer.
     */
    private AclinkServerDTO server;
    /**
     * createTime is a java.sql.Timestamp, a mutable object held by reference. Calling setTime on
     * it after setCreateTime also changes the value this DTO returns.
     */
    private Timestamp createTime;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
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

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getLocalAesKey() {
        return localAesKey;
    }

    public void setLocalAesKey(String localAesKey) {
        this.localAesKey = localAesKey;
    }

    public AclinkServerDTO getServer() {
        return server;
    }

    public void setServer(AclinkServerDTO server) {
        this.server = server;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
