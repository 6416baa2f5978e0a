package com.taltevo.officeauto.rest.officeauto.enterpriseApproval;

import com.taltevo.android.volley.framwork.Response;
import com.taltevo.rest.RestResponseBase;

public class EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse extends RestResponseBase {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
