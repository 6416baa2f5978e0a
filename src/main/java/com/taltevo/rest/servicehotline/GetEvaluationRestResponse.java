/*
 * Extends RestResponseBase with a read-only GetEvaluationResponse payload that stays null unless
 * it is set from outside this class.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.rest.RestResponseBase;

public class GetEvaluationRestResponse extends RestResponseBase {

    private GetEvaluationResponse response;

    public GetEvaluationResponse getResponse() {
        return response;
    }
}
