/*
 * Wraps a SearchTagResponse as the payload on top of RestResponseBase.
 */
package com.taltevo.rest.hotTag;

import com.taltevo.rest.RestResponseBase;

public class SearchTagRestResponse extends RestResponseBase {

    private SearchTagResponse response;

    public SearchTagResponse getResponse() {
        return response;
    }
}
