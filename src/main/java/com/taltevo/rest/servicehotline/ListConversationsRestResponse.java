/*
 * Wraps a read-only ListConversationsResponse in RestResponseBase; the list and the anchor sit one
 * level down.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.rest.RestResponseBase;

public class ListConversationsRestResponse extends RestResponseBase {

    private ListConversationsResponse response;

    public ListConversationsResponse getResponse() {
        return response;
    }
}
