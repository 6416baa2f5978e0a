/*
 * Response carrying one form id, with a getter and no setter in this class.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

public class GetFlowFormIdByApprovalIdResponse {

    private Long formId;

    public Long getFormId() {
        return formId;
    }
}
