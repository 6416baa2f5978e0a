package com.taltevo.android.oa.approval.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.enterpriseApproval.ApprovalFlowIdsCommand;

/**
 * Withdraws running approval flows.
 */
public class StopApprovalFlowsRequest extends RestRequestBase {

    public StopApprovalFlowsRequest(Context context, ApprovalFlowIdsCommand cmd) {
        super(context, cmd);
        setApi("/enterpriseApproval/stopApprovalFlows");
    }
}
