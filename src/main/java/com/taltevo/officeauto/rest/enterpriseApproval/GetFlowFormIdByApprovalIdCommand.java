/*
 * Request holding the approval id whose form id is wanted; the id is settable but has no getter
 * here.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

public class GetFlowFormIdByApprovalIdCommand {

    private Long approvalId;

    public void setApprovalId(Long approvalId) {
        this.approvalId = approvalId;
    }
}
