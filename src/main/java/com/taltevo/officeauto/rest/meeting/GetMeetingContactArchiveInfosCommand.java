/*
 * Request holder for looking up contact archive info, carrying an app id, a current user id, an
 * organization id and a list of detail ids. Each field has a plain getter and setter with no
 * checks, so any of them may be null.
 */
package com.taltevo.officeauto.rest.meeting;

import com.taltevo.util.StringHelper;

import java.util.List;

public class GetMeetingContactArchiveInfosCommand {

    private Long appId;
    //user
    private Long currentUserId;
    //档案内部参数 -- id
    private List<Long>otherDetailIds;
    private Long organizationId;

    public List<Long> getOtherDetailIds() {
        return otherDetailIds;
    }

    public void setOtherDetailIds(List<Long> otherDetailIds) {
        this.otherDetailIds = otherDetailIds;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
    /**
     * Delegates to StringHelper.toJsonString on this instance, so fields need not be listed by
     * hand.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
