/*
 * Request for a page of meeting room details for one date, with offset and size paging; only
 * queryDate has a getter, and none of the setters validate their input.
 */
package com.taltevo.officeauto.rest.meeting.room;

public class ListMeetingRoomDetailInfoCommand {

    private Long organizationId;
    private Long queryDate;
    private Integer pageOffset;
    private Integer pageSize;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(Long queryDate) {
        this.queryDate = queryDate;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
