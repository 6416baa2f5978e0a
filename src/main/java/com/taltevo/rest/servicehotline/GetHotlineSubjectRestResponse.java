/*
 * Extends RestResponseBase with a read-only GetHotlineSubjectResponse payload that is null until
 * it is filled from outside.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.rest.RestResponseBase;

public class GetHotlineSubjectRestResponse extends RestResponseBase {

    private GetHotlineSubjectResponse response;

    public GetHotlineSubjectResponse getResponse() {
        return response;
    }
}
