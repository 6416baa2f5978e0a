/*
 * Wraps a ListNewsBySceneResponse as the RestResponseBase payload, exposed only through
 * getResponse.
 */
package com.taltevo.rest.ui.news;

import com.taltevo.rest.RestResponseBase;

public class ListNewsBySceneRestResponse extends RestResponseBase {

    private ListNewsBySceneResponse response;

    public ListNewsBySceneResponse getResponse() {
        return response;
    }
}
