/*
 * Attachment descriptor naming a target field, a content type, a file name and a content URI; it
 * declares setters only, so nothing in this class reads the values back.
 */
package com.taltevo.rest.user;

public class RequestAttachmentsDTO {

    private String targetFieldName;
    private String contentType;
    private String fileName;
    private String contentUri;

    public void setTargetFieldName(String targetFieldName) {
        this.targetFieldName = targetFieldName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }
}
