/*
 * Response envelope that puts a SetFacialRecognitionPhotoResponse, and so its status byte, into
 * the shared RestResponseBase structure.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class SetFacialRecognitionPhotoRestResponse extends RestResponseBase {
    private SetFacialRecognitionPhotoResponse response;

    public SetFacialRecognitionPhotoResponse getResponse() {
        return response;
    }

    public void setResponse(SetFacialRecognitionPhotoResponse response) {
        this.response = response;
    }
}
