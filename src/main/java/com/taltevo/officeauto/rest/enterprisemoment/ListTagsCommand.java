/*
 * Request listing moment tags for an organization. tagOnlyFlag is a nullable Byte that this class
 * passes along without interpreting it.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public class ListTagsCommand {

    private Long organizationId;
    private Byte tagOnlyFlag;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setTagOnlyFlag(Byte tagOnlyFlag) {
        this.tagOnlyFlag = tagOnlyFlag;
    }
}
