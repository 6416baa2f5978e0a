/*
 * Request holder for remind red badges of an owner and target over a date range.
 */
package com.taltevo.rest.remind.command;

public class ListRemindRedBadgesCommand {

    private Long ownerId;
    private Long targetId;
    /**
     * Start and end are plain Strings with no parsing or ordering check here, so a reversed range
     * passes through unchanged.
     */
    private String dateStartTime;
    private String dateEndTime;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setDateStartTime(String dateStartTime) {
        this.dateStartTime = dateStartTime;
    }

    public void setDateEndTime(String dateEndTime) {
        this.dateEndTime = dateEndTime;
    }
}
