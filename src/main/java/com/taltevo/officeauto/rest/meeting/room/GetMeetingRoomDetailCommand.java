/*
 * Request for one meeting room's detail over a date range; only queryStartDate can be read back,
 * and no setter checks that the start precedes the end.
 */
package com.taltevo.officeauto.rest.meeting.room;

public class GetMeetingRoomDetailCommand {

    private Long meetingRoomId;
    private Long organizationId;
    /**
     * Boxed, so an unset bound is null.
     */
    private Long queryStartDate;
    private Long queryEndDate;

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getQueryStartDate() {
        return queryStartDate;
    }

    public void setQueryStartDate(Long queryStartDate) {
        this.queryStartDate = queryStartDate;
    }

    public void setQueryEndDate(Long queryEndDate) {
        this.queryEndDate = queryEndDate;
    }
}
