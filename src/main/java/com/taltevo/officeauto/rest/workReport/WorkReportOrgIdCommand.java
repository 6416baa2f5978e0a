/*
 * Carries a namespace id and an organization id as the scope of a work report request, both set
 * through setters.
 */
package com.taltevo.officeauto.rest.workReport;

public class WorkReportOrgIdCommand {

    private Integer namespaceId;
    private Long organizationId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
