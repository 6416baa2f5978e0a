/*
 * Carries the filters and paging inputs for a log query as a plain bean with no validation. Every
 * field is a nullable wrapper, so an unset filter reads as null and the consumer decides what null
 * means.
 */
package com.taltevo.aclink.rest.aclink;

public class AclinkQueryLogCommand {
    private Long ownerId;
    private Byte ownerType;
    /**
     * startTime and endTime are separate Long values with no ordering check, so an endTime earlier
     * than startTime is stored as given.
     */
    private Long startTime;
    private Long endTime;
    private Long doorId;
    private String keyword;
    private Long eventType;
    private Byte authType;
    /**
     * pageAnchor shares its Long type with nextPageAnchor in AclinkQueryLogResponse. Neither
     * pageAnchor nor pageSize is range-checked here, so zero, negative or null values pass through
     * unchanged.
     */
    private Long pageAnchor;
    private Integer pageSize;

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

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getEventType() {
        return eventType;
    }

    public void setEventType(Long eventType) {
        this.eventType = eventType;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
