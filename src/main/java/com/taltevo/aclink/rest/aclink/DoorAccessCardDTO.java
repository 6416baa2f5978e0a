/*
 * Lists one access card with its id, status, doorType, the holder's userName, a numeric cardNo and
 * a syncStatus. Every code is a raw Byte kept as set, and because cardNo is a Long, any leading
 * zeros are dropped.
 */
package com.taltevo.aclink.rest.aclink;

public class DoorAccessCardDTO {
    private Long id;
    private Byte status;
    private Byte doorType;
    private String userName;
    private Long cardNo;
    private Byte syncStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getCardNo() {
        return cardNo;
    }

    public void setCardNo(Long cardNo) {
        this.cardNo = cardNo;
    }

    public Byte getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Byte syncStatus) {
        this.syncStatus = syncStatus;
    }
}
