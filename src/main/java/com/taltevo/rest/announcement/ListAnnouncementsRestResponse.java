/*
 * Extends RestResponseBase with a ListAnnouncementsResponse payload that holds the page and its
 * anchor.
 */
package com.taltevo.rest.announcement;

import com.taltevo.rest.RestResponseBase;

public class ListAnnouncementsRestResponse extends RestResponseBase {
    private ListAnnouncementsResponse response;

    public ListAnnouncementsResponse getResponse() {
        return response;
    }
}
