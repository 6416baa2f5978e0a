/*
 * Asks the server which flow and form an enterprise approval uses: the command is sent to the
 * approval endpoint and the reply is parsed as its matching response type.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.enterpriseApproval.GetFlowFormIdByApprovalIdCommand;
import com.taltevo.officeauto.rest.officeauto.enterpriseApproval.EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse;

/**
 * The flow and form ids of an approval.
 */
public class GetFlowFormIdByApprovalIdRequest extends RestRequestBase {

    public GetFlowFormIdByApprovalIdRequest(Context context, GetFlowFormIdByApprovalIdCommand cmd) {
        super(context, cmd);
        setApi("/enterpriseApproval/getFlowFormIdByApprovalId");
        // The response class is the type the base class parses the reply into.
        setResponseClazz(EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse.class);
    }
}
