/*
 * Carries a ListApprovalCategoryBySceneResponse in the RestResponseBase envelope; the payload is
 * exposed through one getter with no matching setter.
 */
package com.taltevo.officeauto.rest.officeauto.ui.approval;

import com.taltevo.officeauto.rest.approval.ListApprovalCategoryBySceneResponse;
import com.taltevo.rest.RestResponseBase;

public class UiApprovalListApprovalCategoryBySceneRestResponse extends RestResponseBase {

    private ListApprovalCategoryBySceneResponse response;

    public ListApprovalCategoryBySceneResponse getResponse() {
        return response;
    }
}
