/*
 * Extends RestResponseBase and carries a GetSignatureCommandResponse as its response payload, with
 * a plain getter and setter.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetBizSignatureRestResponse extends RestResponseBase {

    private GetSignatureCommandResponse response;

    public GetSignatureCommandResponse getResponse() {
        return response;
    }

    public void setResponse(GetSignatureCommandResponse response) {
        this.response = response;
    }
}
