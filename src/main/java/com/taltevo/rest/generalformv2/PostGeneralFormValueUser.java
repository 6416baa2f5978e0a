/*
 * A user picked in a form field: contact name, avatar, target and detail ids, and organization id.
 * These are exposed only through getters, so values arrive by field access.
 */
package com.taltevo.rest.generalformv2;

public class PostGeneralFormValueUser {

    private String contactName;
    private String avatar;
    private Long targetId;
    private Long detailId;
    private Long organizationId;

    public String getContactName() {
        return contactName;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getTargetId() {
        return targetId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }
}
