package com.taltevo.officeauto.rest.approval;

public class RejectApprovalRequestBySceneCommand {

    private String reason;
    private String requestToken;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }
}
