/*
 * Request naming an upload by its uploadId string alone, with toString delegating to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.contentserver;

import com.taltevo.util.StringHelper;

public class UploadIdCommand {
    private String uploadId;


    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
