/*
 * Request object carrying only an organization id, null until setOrganizationId is called.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class CheckAbnormalStatusCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
