/*
 * RestResponseBase envelope whose payload type, PostEnterpriseApprovalFormValuesResponse, is
 * imported from the techpark punch package rather than an approval one; read through its getter
 * only.
 */
package com.taltevo.officeauto.rest.officeauto.enterpriseApproval;

import com.taltevo.officeauto.rest.techpark.punch.PostEnterpriseApprovalFormValuesResponse;
import com.taltevo.rest.RestResponseBase;

public class EnterpriseApprovalPostGeneralFormValuesRestResponse extends RestResponseBase {

    private PostEnterpriseApprovalFormValuesResponse response;

    public PostEnterpriseApprovalFormValuesResponse getResponse() {
        return response;
    }
}
