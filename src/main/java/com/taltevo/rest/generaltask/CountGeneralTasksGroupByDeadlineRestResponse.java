/*
 * A REST envelope whose response holds the deadline-grouped task counts of
 * CountGeneralTasksGroupByDeadlineResponse.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.rest.RestResponseBase;

public class CountGeneralTasksGroupByDeadlineRestResponse extends RestResponseBase {

    private CountGeneralTasksGroupByDeadlineResponse response;

    public CountGeneralTasksGroupByDeadlineResponse getResponse() {
        return response;
    }
}
