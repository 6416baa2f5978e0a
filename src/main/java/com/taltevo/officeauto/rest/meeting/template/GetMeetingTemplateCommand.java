/*
 * Request naming a template to fetch within an organization; both ids are write-only through
 * setters.
 */
package com.taltevo.officeauto.rest.meeting.template;

public class GetMeetingTemplateCommand {

    private Long organizationId;
    private Long templateId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }
}
