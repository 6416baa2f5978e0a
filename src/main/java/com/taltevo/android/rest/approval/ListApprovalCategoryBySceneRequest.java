/*
 * Configures a REST call to the scene approval category list API, parsing the answer into
 * UiApprovalListApprovalCategoryBySceneRestResponse, with no handling of the result beyond the
 * base request.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.approval.ListApprovalCategoryBySceneCommand;
import com.taltevo.officeauto.rest.officeauto.ui.approval.UiApprovalListApprovalCategoryBySceneRestResponse;

/**
 * Lists the categories (e.g. leave types) of an approval type in the current scene.
 */
public class ListApprovalCategoryBySceneRequest extends RestRequestBase {

    public ListApprovalCategoryBySceneRequest(Context context, ListApprovalCategoryBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/approval/listApprovalCategoryByScene");
        setResponseClazz(UiApprovalListApprovalCategoryBySceneRestResponse.class);
    }
}
