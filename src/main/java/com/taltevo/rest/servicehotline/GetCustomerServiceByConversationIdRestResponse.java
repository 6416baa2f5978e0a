/*
 * Extends RestResponseBase with a read-only GetCustomerServiceByConversationIdResponse payload,
 * which can be null.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.rest.RestResponseBase;

public class GetCustomerServiceByConversationIdRestResponse extends RestResponseBase {

    private GetCustomerServiceByConversationIdResponse response;

    public GetCustomerServiceByConversationIdResponse getResponse() {
        return response;
    }
}
