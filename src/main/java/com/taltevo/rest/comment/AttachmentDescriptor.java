package com.taltevo.rest.comment;

public class AttachmentDescriptor {

    private String contentUri;
    private Byte contentType;

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setContentType(Byte contentType) {
        this.contentType = contentType;
    }
}
