/*
 * Extends RestResponseBase and adds a SearchContentsBySceneResponse as the response payload, with
 * a plain getter and setter.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class SearchContentsBySceneRestResponse extends RestResponseBase {

    private SearchContentsBySceneResponse response;

    public SearchContentsBySceneResponse getResponse() {
        return response;
    }

    public void setResponse(SearchContentsBySceneResponse response) {
        this.response = response;
    }
}
