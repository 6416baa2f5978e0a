/*
 * Wraps GetSceneTypeResponse in the RestResponseBase envelope.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class GetSceneTypeRestResponse extends RestResponseBase {

    private GetSceneTypeResponse response;

    public GetSceneTypeResponse getResponse() {
        return response;
    }
}
