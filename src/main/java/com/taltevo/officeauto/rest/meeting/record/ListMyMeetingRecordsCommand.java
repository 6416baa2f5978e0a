/*
 * Request object for one page of meeting records in an organization, given by pageSize and
 * pageOffset. Both are boxed Integers, so an unset value stays null.
 */
package com.taltevo.officeauto.rest.meeting.record;

public class ListMyMeetingRecordsCommand {

    private Long organizationId;
    private Integer pageSize;
    private Integer pageOffset;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }
}
