/*
 * Filter and paging input for listing recognition alarms. It holds flags for including users and
 * visitors, status and level filters, a time range, a keyword, and a page size with an anchor.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public class ListAlarmCommand {
    /**
     * These are Byte flags rather than booleans, so each can be null when it is not given.
     */
    private Byte userFlag;
    private Byte visitorFlag;
    private Byte status;
    private Byte level;
    /**
     * The range ends are Long values, matching AlarmFlowDTO times; nothing here checks that
     * startTime comes before endTime.
     */
    private Long startTime;
    private Long endTime;
    private String keyword;
    private Integer pageSize;
    /**
     * Same type as ListAlarmResponse.nextPageAnchor, so that value can be passed back here for the
     * following page.
     */
    private Long pageAnchor;

    public Byte getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(Byte userFlag) {
        this.userFlag = userFlag;
    }

    public Byte getVisitorFlag() {
        return visitorFlag;
    }

    public void setVisitorFlag(Byte visitorFlag) {
        this.visitorFlag = visitorFlag;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getLevel() {
        return level;
    }

    public void setLevel(Byte level) {
        this.level = level;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
