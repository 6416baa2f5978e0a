package com.taltevo.rest.news;

public class AttachmentDescriptor {

    private String contentType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
