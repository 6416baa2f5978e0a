/*
 * RestResponseBase envelope holding a GetFlowFormIdByApprovalIdResponse as its response field,
 * which callers read through the single getter and cannot set here.
 */
package com.taltevo.officeauto.rest.officeauto.enterpriseApproval;

import com.taltevo.officeauto.rest.enterpriseApproval.GetFlowFormIdByApprovalIdResponse;
import com.taltevo.rest.RestResponseBase;

public class EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse extends RestResponseBase {

    private GetFlowFormIdByApprovalIdResponse response;

    public GetFlowFormIdByApprovalIdResponse getResponse() {
        return response;
    }
}
