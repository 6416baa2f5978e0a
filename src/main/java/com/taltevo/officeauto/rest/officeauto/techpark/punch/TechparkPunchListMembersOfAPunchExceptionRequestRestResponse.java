/*
 * RestResponseBase envelope holding a ListPunchExceptionRequestMembersResponse payload, read
 * through the getter; the class defines no setter, so the field starts null.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.ListPunchExceptionRequestMembersResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListMembersOfAPunchExceptionRequestRestResponse extends RestResponseBase {

    private ListPunchExceptionRequestMembersResponse response;

    public ListPunchExceptionRequestMembersResponse getResponse() {
        return response;
    }
}
