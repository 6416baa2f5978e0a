/*
 * Adds a read-only GetConversationInfoResponse payload to the fields inherited from
 * RestResponseBase.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.rest.RestResponseBase;

public class GetConversationInfoRestResponse extends RestResponseBase {

    private GetConversationInfoResponse response;

    public GetConversationInfoResponse getResponse() {
        return response;
    }
}
