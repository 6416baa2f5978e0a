/*
 * Envelope on RestResponseBase whose payload, ListApprovalCategoriesResponse, comes from the
 * techpark punch admin package; exposed through a getter only.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.admin.ListApprovalCategoriesResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListApprovalCategoriesRestResponse extends RestResponseBase {

    private ListApprovalCategoriesResponse response;

    public ListApprovalCategoriesResponse getResponse() {
        return response;
    }
}
