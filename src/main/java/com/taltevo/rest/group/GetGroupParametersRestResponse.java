/*
 * Carries a GroupParametersResponse, with its four Byte flags, over the RestResponseBase fields.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class GetGroupParametersRestResponse extends RestResponseBase {

    private GroupParametersResponse response;

    public GroupParametersResponse getResponse() {
        return response;
    }
}
