/*
 * Holds the organization id and enterprise moment id of an unlike command, each set separately.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public class UnlikeMomentCommand {

    /**
     * Null until set.
     */
    private Long organizationId;
    private Long enterpriseMomentId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setEnterpriseMomentId(Long enterpriseMomentId) {
        this.enterpriseMomentId = enterpriseMomentId;
    }
}
