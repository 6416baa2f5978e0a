/*
 * Wraps a ListPunchStatusItemDetailResponse in the RestResponseBase envelope, the status
 * counterpart of the exception-request item detail response; getter only.
 */
package com.taltevo.officeauto.rest.officeauto.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusItemDetailResponse;
import com.taltevo.rest.RestResponseBase;

public class TechparkPunchListItemDetailsOfAPunchStatusRestResponse extends RestResponseBase {

    private ListPunchStatusItemDetailResponse response;

    public ListPunchStatusItemDetailResponse getResponse() {
        return response;
    }
}
