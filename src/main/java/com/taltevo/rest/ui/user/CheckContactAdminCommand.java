/*
 * Carries one organizationId, which can be set but has no getter here.
 */
package com.taltevo.rest.ui.user;

public class CheckContactAdminCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
