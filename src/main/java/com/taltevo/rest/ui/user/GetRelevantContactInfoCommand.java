/*
 * Carries an organizationId and a detailId, both nullable, each with a setter and no getter.
 */
package com.taltevo.rest.ui.user;

public class GetRelevantContactInfoCommand {

    private Long organizationId;
    private Long detailId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }
}
