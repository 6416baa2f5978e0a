/*
 * Holds the filters for a query of face recognition records: the owner, the door, the auth type, a
 * start and end time, an enter status, a keyword and a paging anchor. All fields are boxed, so an
 * omitted filter is null rather than zero.
 */
package com.taltevo.aclink.rest.aclink;

public class FaceRecRecordCommand {
    private Long ownerId;
    private Byte ownerType;
    private Long doorId;
    private Byte authType;
    /**
     * startTime and endTime are independent Long values; nothing here requires startTime to come
     * before endTime.
     */
    private Long startTime;
    private Long endTime;
    private Byte enterStatus;
    private String keyword;
    /**
     * FaceRecRecordResponse in this package returns a nextPageAnchor of the same Long type, which
     * fits this field.
     */
    private Long pageAnchor;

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

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Byte getEnterStatus() {
        return enterStatus;
    }

    public void setEnterStatus(Byte enterStatus) {
        this.enterStatus = enterStatus;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
