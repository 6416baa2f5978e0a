/*
 * Holds a single flowCaseUrl string, read through its getter.
 */
package com.taltevo.officeauto.rest.approval;

public class CreateApprovalRequestBySceneResponse {

    private String flowCaseUrl;

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }
}
