/*
 * RestResponseBase envelope for a ListApprovalLogAndFlowOfRequestBySceneResponse; with a getter
 * and a setter, code can assign the payload after construction, and the getter returns whatever
 * was last set, or null.
 */
package com.taltevo.officeauto.rest.officeauto.ui.approval;

import com.taltevo.officeauto.rest.approval.ListApprovalLogAndFlowOfRequestBySceneResponse;
import com.taltevo.rest.RestResponseBase;

public class UiApprovalListApprovalLogAndFlowOfRequestBySceneRestResponse extends RestResponseBase {

    private ListApprovalLogAndFlowOfRequestBySceneResponse response;

    public ListApprovalLogAndFlowOfRequestBySceneResponse getResponse() {
        return response;
    }

    public void setResponse(ListApprovalLogAndFlowOfRequestBySceneResponse response) {
        this.response = response;
    }
}
