/*
 * Wraps a ListEnterpriseApprovalsResponse in the RestResponseBase envelope; the response field
 * starts null and is exposed only by its getter.
 */
package com.taltevo.officeauto.rest.officeauto.enterpriseApproval;

import com.taltevo.officeauto.rest.enterpriseApproval.ListEnterpriseApprovalsResponse;
import com.taltevo.rest.RestResponseBase;

public class EnterpriseApprovalListEnterpriseApprovalsRestResponse extends RestResponseBase {

    private ListEnterpriseApprovalsResponse response;

    public ListEnterpriseApprovalsResponse getResponse() {
        return response;
    }
}
