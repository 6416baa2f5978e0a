/*
 * Configures a REST call to the scene approval creation API. It sends the office-automation
 * command and parses the answer into UiApprovalCreateApprovalRequestBySceneRestResponse, with no
 * result handling added.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.approval.CreateApprovalRequestBySceneCommand;
import com.taltevo.officeauto.rest.officeauto.ui.approval.UiApprovalCreateApprovalRequestBySceneRestResponse;

/**
 * Files an approval request (leave, overtime, abnormal punch) in the current scene.
 */
public class CreateApprovalRequestBySceneRequest extends RestRequestBase {

    public CreateApprovalRequestBySceneRequest(Context context, CreateApprovalRequestBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/approval/createApprovalRequestByScene");
        setResponseClazz(UiApprovalCreateApprovalRequestBySceneRestResponse.class);
    }
}
