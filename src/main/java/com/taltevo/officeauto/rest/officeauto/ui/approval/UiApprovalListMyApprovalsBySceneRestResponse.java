/*
 * RestResponseBase envelope whose response is a ListApprovalRequestBySceneResponse; the paired
 * setter lets code fill the payload directly, and the getter returns the last value set or null.
 */
package com.taltevo.officeauto.rest.officeauto.ui.approval;

import com.taltevo.officeauto.rest.approval.ListApprovalRequestBySceneResponse;
import com.taltevo.rest.RestResponseBase;

public class UiApprovalListMyApprovalsBySceneRestResponse extends RestResponseBase {

    private ListApprovalRequestBySceneResponse response;

    public ListApprovalRequestBySceneResponse getResponse() {
        return response;
    }

    public void setResponse(ListApprovalRequestBySceneResponse response) {
        this.response = response;
    }
}
