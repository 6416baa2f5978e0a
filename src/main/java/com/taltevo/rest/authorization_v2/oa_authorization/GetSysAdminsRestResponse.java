/*
 * Wraps a GetSysAdminsResponse payload in the RestResponseBase envelope, exposed as one property
 * named response.
 */
package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.rest.RestResponseBase;

public class GetSysAdminsRestResponse extends RestResponseBase {

    private GetSysAdminsResponse response;

    public GetSysAdminsResponse getResponse() {
        return response;
    }

    public void setResponse(GetSysAdminsResponse response) {
        this.response = response;
    }
}
