/*
 * Response envelope whose typed payload is an AlarmRecordListResponse, a plain list of recognition
 * records with no paging anchor.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import com.taltevo.rest.RestResponseBase;

public class AnjufangAlarmVisitorRecordListRestResponse extends RestResponseBase {
    private AlarmRecordListResponse response;

    public AlarmRecordListResponse getResponse() {
        return response;
    }

    public void setResponse(AlarmRecordListResponse response) {
        this.response = response;
    }
}
