/*
 * Response envelope wrapping a ListAlarmResponse, so a page of alarms and its next anchor travel
 * as the typed payload.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import com.taltevo.rest.RestResponseBase;

public class AnjufangAlarmAlarmListRestResponse extends RestResponseBase {
    private ListAlarmResponse response;

    public ListAlarmResponse getResponse() {
        return response;
    }

    public void setResponse(ListAlarmResponse response) {
        this.response = response;
    }
}
