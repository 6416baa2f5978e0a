/*
 * RestResponseBase envelope carrying a ListTagsResponse as its response, with a getter and no way
 * to assign it here.
 */
package com.taltevo.officeauto.rest.officeauto.enterprisemoment;

import com.taltevo.officeauto.rest.enterprisemoment.ListTagsResponse;
import com.taltevo.rest.RestResponseBase;

public class EnterprisemomentListTagsRestResponse extends RestResponseBase {

    private ListTagsResponse response;

    public ListTagsResponse getResponse() {
        return response;
    }
}
