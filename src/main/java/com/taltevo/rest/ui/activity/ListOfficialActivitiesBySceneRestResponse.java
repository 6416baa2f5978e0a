/*
 * Puts a ListActivitiesReponse as the payload of a RestResponseBase, reachable only through
 * getResponse.
 */
package com.taltevo.rest.ui.activity;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ListActivitiesReponse;

public class ListOfficialActivitiesBySceneRestResponse extends RestResponseBase {
    private ListActivitiesReponse response;

    public ListActivitiesReponse getResponse() {
        return response;
    }
}
