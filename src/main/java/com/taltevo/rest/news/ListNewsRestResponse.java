/*
 * Extends RestResponseBase with a single ListNewsResponse payload, read through getResponse.
 */
package com.taltevo.rest.news;

import com.taltevo.rest.RestResponseBase;

public class ListNewsRestResponse extends RestResponseBase {

    private ListNewsResponse response;

    public ListNewsResponse getResponse() {
        return response;
    }
}
