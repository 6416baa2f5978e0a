/*
 * Adds an UploadFileInfoDTO payload, which lists the uploaded files, to RestResponseBase, with a
 * getter and a setter.
 */
package com.taltevo.rest.contentserver;

import com.taltevo.rest.RestResponseBase;

public class QueryUploadResultRestResponse extends RestResponseBase {

    private UploadFileInfoDTO response;

    public UploadFileInfoDTO getResponse() {
        return response;
    }

    public void setResponse(UploadFileInfoDTO response) {
        this.response = response;
    }
}
