/*
 * Extends RestResponseBase with a FaceRecRecordResponse, so one page of face records and the
 * anchor for the next page travel in the response field.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class GetFaceRecRecordRestResponse extends RestResponseBase {
    private FaceRecRecordResponse response;

    public FaceRecRecordResponse getResponse() {
        return response;
    }

    public void setResponse(FaceRecRecordResponse response) {
        this.response = response;
    }
}
