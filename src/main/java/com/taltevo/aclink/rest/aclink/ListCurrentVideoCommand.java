/*
 * Request with six optional fields: an owner id and Byte owner type, a keyWord string, a camera
 * id, a Byte status and a label id. All are boxed types, so any field the caller leaves unset
 * arrives as null.
 */
package com.taltevo.aclink.rest.aclink;

public class ListCurrentVideoCommand {
    private Long ownerId;
    private Byte ownerType;
    /**
     * Spelled keyWord with a capital W, so the accessors are getKeyWord and setKeyWord, unlike the
     * keyword field in ListAesUserKeyByUserCommand.
     */
    private String keyWord;
    private Long cameraId;
    private Byte status;
    private Long labelId;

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

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Long getCameraId() {
        return cameraId;
    }

    public void setCameraId(Long cameraId) {
        this.cameraId = cameraId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getLabelId() {
        return labelId;
    }

    public void setLabelId(Long labelId) {
        this.labelId = labelId;
    }
}
