/*
 * Request holding an organization id and a page size for listing the caller's unfinished meetings;
 * toString delegates to StringHelper.toJsonString, so logged output takes that helper's JSON form.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

import com.taltevo.util.StringHelper;

public class ListMyUnfinishedMeetingCommand {
    private Long organizationId;
    private Integer pageSize;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
