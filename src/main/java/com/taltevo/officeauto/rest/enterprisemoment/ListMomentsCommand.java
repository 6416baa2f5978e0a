/*
 * Request listing moments for a single organization id, its only field.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public class ListMomentsCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
