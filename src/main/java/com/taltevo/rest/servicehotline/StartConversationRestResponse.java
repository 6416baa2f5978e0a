/*
 * Extends RestResponseBase with a read-only StartConversationsResponse payload that holds a
 * conversation id string.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.rest.RestResponseBase;

public class StartConversationRestResponse extends RestResponseBase {

    private StartConversationsResponse response;

    public StartConversationsResponse getResponse() {
        return response;
    }
}
