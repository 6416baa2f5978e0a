/*
 * Holds an organization id and a user id for an archives-contact lookup, each written through its
 * own setter.
 */
package com.taltevo.rest.neworganization;

public class FindArchivesContactCommand {

    private Long organizationId;
    private Long userId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
