/*
 * Carries one organization id for a top-department lookup, written through its setter.
 */
package com.taltevo.rest.organization;

public class GetContactTopDepartmentCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
