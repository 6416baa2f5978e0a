/*
 * Request to delete one moment, identified by moment id within an app and organization. Its fields
 * are write-only through this class's API.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public class DeleteMomentCommand {

    private Long appId;
    private Long momentId;
    private Long organizationId;

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setMomentId(Long momentId) {
        this.momentId = momentId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
