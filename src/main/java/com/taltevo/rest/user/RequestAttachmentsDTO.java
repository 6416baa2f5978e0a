package com.taltevo.rest.user;

public class RequestAttachmentsDTO {

    private String targetFieldName;
    private String contentType;

    public void setTargetFieldName(String targetFieldName) {
        this.targetFieldName = targetFieldName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
