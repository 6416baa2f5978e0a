/*
 * Request body for activating a door of a third-party type. It gives the owner scope and door
 * type, display details such as name, address and description, placement ids for group, address
 * and building, a floor, and free-form custom strings. Every field is a boxed value or a
 * reference, so any of them may be null when omitted, and nothing here checks them.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ThirdPartActivingCommand {
    private Long ownerId;
    private Byte ownerType;
    private Byte doorType;
    private String name;
    private String address;
    private String description;
    private Long groupId;
    private Long addressId;
    /**
     * The name is spelled builidngId in the field and in both accessors, so any code that matches
     * by property name must use that exact spelling.
     */
    private Long builidngId;
    /**
     * The floor is a String, not a number, so its values need not be numeric.
     */
    private String floorNum;
    /**
     * An ordered list of strings whose meaning is not fixed here; a null list and an empty list
     * are distinct states.
     */
    private List<String> customInfo;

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

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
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

    public List<String> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(List<String> customInfo) {
        this.customInfo = customInfo;
    }
}
