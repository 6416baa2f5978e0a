/*
 * Names a user report template to delete by its id within an organization, with both values set
 * through setters.
 */
package com.taltevo.officeauto.rest.workReport;

public class DeleteUserReportTemplateCommand {

    private Long id;
    private Long organizationId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
