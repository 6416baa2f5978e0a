/*
 * RestResponseBase envelope whose ListPostResponse payload is exposed only through a getter.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class ListPostedTopicsRestResponse extends RestResponseBase {

    private ListPostResponse response;

    public ListPostResponse getResponse() {
        return response;
    }
}
