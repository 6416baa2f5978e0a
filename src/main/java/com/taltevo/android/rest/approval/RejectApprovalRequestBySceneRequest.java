/*
 * Sets only the API path of the reject call. Like the approve request, it chooses no response
 * class and leaves parsing to the base request's default.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.approval.RejectApprovalRequestBySceneCommand;

/**
 * Request that rejects the approval request that the command's token names, with the command's reason; the reply carries no body beyond the envelope.
 */
public class RejectApprovalRequestBySceneRequest extends RestRequestBase {

    public RejectApprovalRequestBySceneRequest(Context context, RejectApprovalRequestBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/approval/rejectApprovalRequestByScene");
    }
}
