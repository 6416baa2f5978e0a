/*
 * Carries a reduced view of a door authorization: the door, hardware, owner and auth type as in
 * DoorAuthDTO, plus a group name, a driver string and the old and new codes. It has no user,
 * status or validity fields, and it only stores what its setters receive.
 */
package com.taltevo.aclink.rest.aclink;

import java.io.Serializable;

/**
 * Implements Serializable without an explicit serialVersionUID, so the JVM computes one from the
 * shape of the class, and adding or removing a field changes that value for objects written before
 * the change.
 */
public class DoorAuthLiteDTO implements Serializable {
    private Long id;
    private Long doorId;
    private String doorName;
    private String hardwareId;
    private Long ownerId;
    private Byte ownerType;
    private String ownerName;
    private Byte authType;
    /**
     * groupName is carried here but not in DoorAuthDTO, so copying data from this class into
     * DoorAuthDTO drops it.
     */
    private String groupName;
    private String oldCode;
    private String newCode;
    private String driver;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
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

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }
}
