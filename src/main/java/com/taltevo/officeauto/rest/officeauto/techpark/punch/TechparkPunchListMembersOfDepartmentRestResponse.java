/*
 * RestResponseBase envelope whose response is a ListPunchMembersResponse, exposed through a single
 * getter and never assigned within this class.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.ListPunchMembersResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListMembersOfDepartmentRestResponse extends RestResponseBase {

    private ListPunchMembersResponse response;

    public ListPunchMembersResponse getResponse() {
        return response;
    }
}
