/*
 * Defines the request for the UI endpoint that lists approvals by scene. Unlike the typed
 * requests, it accepts any object as the request parameters and hands it straight to the request
 * base.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.ui.approval.UiApprovalListMyApprovalsBySceneRestResponse;

public class ListMyApprovalsBySceneRequest extends RestRequestBase {

    private static final String TAG = "ListMyApprovalsBySceneRequest";

    public ListMyApprovalsBySceneRequest(Context context, Object requestParamObject) {
        super(context, requestParamObject);

        setApi("/ui/approval/listMyApprovalsByScene");
        setResponseClazz(UiApprovalListMyApprovalsBySceneRestResponse.class);
    }
}
