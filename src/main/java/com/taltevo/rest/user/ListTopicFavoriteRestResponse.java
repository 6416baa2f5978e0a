/*
 * Response envelope extending RestResponseBase that carries a ListPostResponse payload, read
 * through getResponse.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class ListTopicFavoriteRestResponse extends RestResponseBase {

    private ListPostResponse response;

    public ListPostResponse getResponse() {
        return response;
    }
}
