/*
 * Carries an application for an enterprise contact: the contact's name, a description, an email
 * address and the target organization id. Values are stored as given; toString serializes them via
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class ApplyForEnterpriseContactNewCommand {
    private String contactName;
    private String contactDescription;
    /**
     * Stored without any format check.
     */
    private String email;
    /**
     * Null when unset; nothing here confirms the organization exists.
     */
    private Long organizationId;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactDescription() {
        return contactDescription;
    }

    public void setContactDescription(String contactDescription) {
        this.contactDescription = contactDescription;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
