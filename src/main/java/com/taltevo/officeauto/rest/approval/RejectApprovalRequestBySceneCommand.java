/*
 * Command to reject one approval request, named by requestToken within the scene given by
 * sceneToken, with free-text reason; the three fields are set-only here.
 */
package com.taltevo.officeauto.rest.approval;

public class RejectApprovalRequestBySceneCommand {

    private String reason;
    private String requestToken;
    private String sceneToken;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
