/*
 * Asks for the user report templates of one organization, given by the organization's id.
 */
package com.taltevo.officeauto.rest.workReport;

public class ListUserReportTemplatesCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
