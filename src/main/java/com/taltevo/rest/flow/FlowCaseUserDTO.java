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

    public String getUserName() {
        return userName;
    }

    public Long getDetailId() {
        return detailId;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getOrganizationId() {
        return organizationId;
    }
}
