/*
 * Only the API path is set on the base request. No response class is chosen here, so the answer is
 * parsed with whatever the base request uses by default.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.approval.ApproveApprovalRequesBySceneCommand;

/**
 * Request that approves the approval request that the command's token names; the reply carries no body beyond the envelope.
 */
public class ApproveApprovalRequestBySceneRequest extends RestRequestBase {

    public ApproveApprovalRequestBySceneRequest(Context context, ApproveApprovalRequesBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/approval/approveApprovalRequestByScene");
    }
}
