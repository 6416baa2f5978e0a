/*
 * Holds a single organization id, which callers can set but not read back.
 */
package com.taltevo.officeauto.rest.notice;

public class EnterpriseNoticeMarkAsReadCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
