/*
 * Adds a RequestMaterialFromAppResponse payload to RestResponseBase, read through getResponse.
 */
package com.taltevo.rest.warehouse;

import com.taltevo.rest.RestResponseBase;

public class RequestMaterialFromAppRestResponse extends RestResponseBase {

    private RequestMaterialFromAppResponse response;

    public RequestMaterialFromAppResponse getResponse() {
        return response;
    }
}
