/*
 * Holds a ListMomentsResponse as the response of a RestResponseBase envelope, readable through its
 * getter but not settable here.
 */
package com.taltevo.officeauto.rest.officeauto.enterprisemoment;

import com.taltevo.officeauto.rest.enterprisemoment.ListMomentsResponse;
import com.taltevo.rest.RestResponseBase;

public class EnterprisemomentListMomentsRestResponse extends RestResponseBase {

    private ListMomentsResponse response;

    public ListMomentsResponse getResponse() {
        return response;
    }
}
