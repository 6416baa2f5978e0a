/*
 * Command to approve one request, named by requestToken within the scene given by sceneToken; only
 * requestToken can be read back.
 */
package com.taltevo.officeauto.rest.approval;

public class ApproveApprovalRequesBySceneCommand {

    private String requestToken;
    private String sceneToken;

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
