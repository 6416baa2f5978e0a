/*
 * Carries the parameters for listing the caller's meetings: an organization, an end flag and an
 * offset and size page window, each written through a setter with no checks.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

public class ListMyMeetingsCommand {

    private Byte endFlag;
    private Long organizationId;
    private Integer pageOffset;
    private Integer pageSize;

    public void setEndFlag(Byte endFlag) {
        this.endFlag = endFlag;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
