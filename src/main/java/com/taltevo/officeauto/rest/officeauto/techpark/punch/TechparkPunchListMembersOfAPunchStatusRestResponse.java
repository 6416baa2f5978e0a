/*
 * Carries a ListPunchStatusMembersResponse in the RestResponseBase envelope, the status
 * counterpart of the exception-request members response; getter only.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusMembersResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListMembersOfAPunchStatusRestResponse extends RestResponseBase {

    private ListPunchStatusMembersResponse response;

    public ListPunchStatusMembersResponse getResponse() {
        return response;
    }
}
