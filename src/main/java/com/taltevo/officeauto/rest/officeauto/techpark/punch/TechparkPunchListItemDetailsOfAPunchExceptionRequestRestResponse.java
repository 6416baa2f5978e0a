/*
 * RestResponseBase envelope carrying a ListPunchExceptionRequestItemDetailResponse as its
 * response, exposed through a getter; nothing in this class writes the field, so it starts null.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.ListPunchExceptionRequestItemDetailResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListItemDetailsOfAPunchExceptionRequestRestResponse extends RestResponseBase {

    private ListPunchExceptionRequestItemDetailResponse response;

    public ListPunchExceptionRequestItemDetailResponse getResponse() {
        return response;
    }
}
