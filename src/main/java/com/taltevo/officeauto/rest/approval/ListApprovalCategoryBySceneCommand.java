package com.taltevo.officeauto.rest.approval;

public class ListApprovalCategoryBySceneCommand {

    private String approvalType;

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }
}
