package com.taltevo.android.oa.approval.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.general_approval.ListGeneralApprovalCommand;
import com.taltevo.officeauto.rest.officeauto.enterpriseApproval.EnterpriseApprovalListEnterpriseApprovalsRestResponse;

/**
 * The approvals the user may start.
 */
public class ListAvailableEnterpriseApprovals extends RestRequestBase {

    public ListAvailableEnterpriseApprovals(Context context, ListGeneralApprovalCommand cmd) {
        super(context, cmd);
        setApi("/enterpriseApproval/listAvailableEnterpriseApprovals");
        setResponseClazz(EnterpriseApprovalListEnterpriseApprovalsRestResponse.class);
    }
}
