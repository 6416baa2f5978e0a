package com.taltevo.officeauto.rest.approval;

public class BriefApprovalRequestDTO {

    private String requestToken;
    private String title;
    private String reason;
    private Long createTime;

    public String getRequestToken() {
        return requestToken;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
