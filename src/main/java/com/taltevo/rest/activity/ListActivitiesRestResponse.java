/*
 * Its payload type is ListActivitiesReponse, spelled as declared, which holds the list of
 * activities and the anchor for the next page.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a page of activities (signed up for, posted, favourites).
 */
public class ListActivitiesRestResponse extends RestResponseBase {

    private ListActivitiesReponse response;

    public ListActivitiesReponse getResponse() {
        return response;
    }
}
