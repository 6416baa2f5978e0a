package com.taltevo.officeauto.rest.approval;

public class ApproveApprovalRequesBySceneCommand {

    private String requestToken;

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }
}
