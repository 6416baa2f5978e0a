/*
 * Request parameters for listing notices in one organization: a page offset, a page size and an
 * onlyUnRead byte. Every field is boxed, so an unset value stays null rather than zero.
 */
package com.taltevo.officeauto.rest.notice;

import com.taltevo.util.StringHelper;

public class ListEnterpriseNoticeCommand {
    private Long organizationId;
    private Integer pageOffset;
    private Byte onlyUnRead;
    private Integer pageSize;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public Byte getOnlyUnRead() {
        return onlyUnRead;
    }

    public void setOnlyUnRead(Byte onlyUnRead) {
        this.onlyUnRead = onlyUnRead;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // Delegates to StringHelper.toJsonString, so the text form is whatever JSON that helper
        // produces for this command.
        return StringHelper.toJsonString(this);
    }
}
