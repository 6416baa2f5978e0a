/*
 * Holds the inputs for face recognition statistics: the owner, the door, a Long time stamp and a
 * Byte time axis type.
 */
package com.taltevo.aclink.rest.aclink;

public class FaceRecStaticCommand {
    private Long ownerId;
    private Byte ownerType;
    private Long doorId;
    /**
     * timeStamp and timeAxisType are plain boxed values with no range check, so a null or unknown
     * axis code passes through this class untouched.
     */
    private Long timeStamp;
    private Byte timeAxisType;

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

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Byte getTimeAxisType() {
        return timeAxisType;
    }

    public void setTimeAxisType(Byte timeAxisType) {
        this.timeAxisType = timeAxisType;
    }
}
