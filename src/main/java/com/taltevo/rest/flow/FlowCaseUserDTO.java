/*
 * Describes one user in a flow case as a mutable bean: user id, name, avatar, organization id and
 * a detail id. It is the element type of FlowCaseDetailDTOV2.currentNodeProcessors and
 * FlowCaseSupervisorDTO.supervisor, and unlike most DTOs here it has setters, so callers can build
 * it directly.
 */
package com.taltevo.rest.flow;

public class FlowCaseUserDTO {

    private Long userId;
    private String userName;
    private Long detailId;
    private String avatar;
    private Long organizationId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
