/*
 * Holds a request for the page info of a user report template, identified by the template id, the
 * report id and the organization id, all set through setters.
 */
package com.taltevo.officeauto.rest.workReport;

public class GetUserReportTemplatePageInfoCommand {

    private Long id;
    private Long reportId;
    private Long organizationId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
