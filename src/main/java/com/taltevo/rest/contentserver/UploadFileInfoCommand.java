package com.taltevo.rest.contentserver;

import com.taltevo.util.StringHelper;

public class UploadFileInfoCommand {
    private String uploadId;
    private String userToken;
    private String contentServer;

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getContentServer() {
        return contentServer;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
