/*
 * Extends RestResponseBase with a SearchSelfRemindsResponse response from the remind response
 * package.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.response.SearchSelfRemindsResponse;

public class SearchSelfRemindsRestResponse extends RestResponseBase {

    private SearchSelfRemindsResponse response;

    public SearchSelfRemindsResponse getResponse() {
        return response;
    }
}
