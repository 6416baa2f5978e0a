/*
 * Pairs the RestResponseBase fields with a ListGeneralTasksResponse payload, which stays null
 * until setResponse is called.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.rest.RestResponseBase;

public class ListGeneralTasksRestResponse extends RestResponseBase {

    private ListGeneralTasksResponse response;

    public ListGeneralTasksResponse getResponse() {
        return response;
    }

    public void setResponse(ListGeneralTasksResponse response) {
        this.response = response;
    }
}
