/*
 * Settable bean describing one recorded exception event: the camera and door involved, owner name,
 * type code, creation time and image URL; AclinkExceptionGroupByDateDTO groups lists of it.
 */
package com.taltevo.aclink.rest.aclink;

import java.sql.Timestamp;

public class AclinkExceptionDTO {
    private Long cameraId;
    private String cameraName;
    private String doorAccessName;
    private String ownerName;
    /**
     * AclinkExceptionType.fromCode maps 1 to STRANGER and 2 to CROWD and gives null for any other
     * stored value.
     */
    private Byte exceptionType;
    /**
     * java.sql.Timestamp keeps nanoseconds as well as the millisecond time; null until set.
     */
    private Timestamp createTime;
    private String imgUrl;

    public Long getCameraId() {
        return cameraId;
    }

    public void setCameraId(Long cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getDoorAccessName() {
        return doorAccessName;
    }

    public void setDoorAccessName(String doorAccessName) {
        this.doorAccessName = doorAccessName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Byte getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(Byte exceptionType) {
        this.exceptionType = exceptionType;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
