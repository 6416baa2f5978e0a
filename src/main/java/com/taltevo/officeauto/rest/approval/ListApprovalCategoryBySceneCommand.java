/*
 * Request carrying a scene token and an approvalType byte, which ApprovalType codes as 0, 1 or 2.
 */
package com.taltevo.officeauto.rest.approval;

public class ListApprovalCategoryBySceneCommand {

    private String sceneToken;
    private Byte approvalType;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setApprovalType(Byte approvalType) {
        this.approvalType = approvalType;
    }
}
