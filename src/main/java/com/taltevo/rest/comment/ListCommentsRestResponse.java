/*
 * Extends RestResponseBase with a ListCommentsResponse payload holding one page of comments.
 */
package com.taltevo.rest.comment;

import com.taltevo.rest.RestResponseBase;

public class ListCommentsRestResponse extends RestResponseBase {

    private ListCommentsResponse response;

    public ListCommentsResponse getResponse() {
        return response;
    }
}
