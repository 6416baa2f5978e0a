/*
 * Describes one card authorization: its id, holder name, status byte, numeric cardNo, owner type
 * and name, and card sync status. Because cardNo is a Long, leading zeros in a printed card number
 * are not kept.
 */
package com.taltevo.aclink.rest.aclink;

public class DoorAccessCardAuthDTO {
    private Long id;
    private String name;
    private Byte status;
    private Long cardNo;
    private Byte ownerType;
    private String ownerName;
    /**
     * cardSyncStatus is a raw Byte. CardSyncStatusEnum.fromCode turns 0 and 1 into FAIL and
     * SUCCESS and returns null for anything else.
     */
    private Byte cardSyncStatus;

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

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getCardNo() {
        return cardNo;
    }

    public void setCardNo(Long cardNo) {
        this.cardNo = cardNo;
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

    public Byte getCardSyncStatus() {
        return cardSyncStatus;
    }

    public void setCardSyncStatus(Byte cardSyncStatus) {
        this.cardSyncStatus = cardSyncStatus;
    }
}
