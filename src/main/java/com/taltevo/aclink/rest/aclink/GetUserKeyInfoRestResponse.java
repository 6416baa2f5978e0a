/*
 * Wraps a GetUserKeyInfoResponse as the payload of a reply built on RestResponseBase, read and
 * written through one getter and setter pair.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class GetUserKeyInfoRestResponse extends RestResponseBase {
    private GetUserKeyInfoResponse response;

    public GetUserKeyInfoResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserKeyInfoResponse response) {
        this.response = response;
    }
}
