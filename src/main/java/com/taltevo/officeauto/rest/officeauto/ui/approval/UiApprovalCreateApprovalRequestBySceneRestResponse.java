/*
 * RestResponseBase envelope holding a CreateApprovalRequestBySceneResponse as its response field,
 * which is read through the getter and never assigned here.
 */
package com.taltevo.officeauto.rest.officeauto.ui.approval;

import com.taltevo.officeauto.rest.approval.CreateApprovalRequestBySceneResponse;
import com.taltevo.rest.RestResponseBase;

public class UiApprovalCreateApprovalRequestBySceneRestResponse extends RestResponseBase {

    private CreateApprovalRequestBySceneResponse response;

    public CreateApprovalRequestBySceneResponse getResponse() {
        return response;
    }
}
