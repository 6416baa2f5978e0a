/*
 * Adds a ListAttachmentsResponse payload to RestResponseBase. With no setter, nothing in the class
 * assigns it.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

public class ListAttachmentsRestResponse extends RestResponseBase {

    private ListAttachmentsResponse response;

    public ListAttachmentsResponse getResponse() {
        return response;
    }
}
