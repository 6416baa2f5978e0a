/*
 * Envelope whose payload is a CreateSignupOrderV3Response, which gives access to its url.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class CreateSignupOrderV3RestResponse extends RestResponseBase {

    private CreateSignupOrderV3Response response;

    public CreateSignupOrderV3Response getResponse() {
        return response;
    }
}
