/*
 * Defines the request for the UI approval endpoint that lists the approval log and flow of a
 * request by scene. It sends the given command through the shared request base and parses the
 * reply into the matching UI response type.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.approval.ListApprovalLogAndFlowOfRequestBySceneCommand;
import com.taltevo.officeauto.rest.officeauto.ui.approval.UiApprovalListApprovalLogAndFlowOfRequestBySceneRestResponse;

public class ListApprovalLogAndFlowOfRequestBySceneRequest extends RestRequestBase {

    private static final String TAG = ListApprovalLogAndFlowOfRequestBySceneRequest.class.getSimpleName();

    public ListApprovalLogAndFlowOfRequestBySceneRequest(Context context, ListApprovalLogAndFlowOfRequestBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/approval/listApprovalLogAndFlowOfRequestByScene");
        setResponseClazz(UiApprovalListApprovalLogAndFlowOfRequestBySceneRestResponse.class);
    }
}
