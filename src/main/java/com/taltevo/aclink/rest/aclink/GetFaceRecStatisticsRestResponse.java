/*
 * Extends RestResponseBase with a FaceRecStaticResponse, whose "in" and "out" parts each hold a
 * FaceRecStaticDTO.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class GetFaceRecStatisticsRestResponse extends RestResponseBase {
    private FaceRecStaticResponse response;

    public FaceRecStaticResponse getResponse() {
        return response;
    }

    public void setResponse(FaceRecStaticResponse response) {
        this.response = response;
    }
}
