/*
 * A comment attachment pairing a content URL with a content type string. Unlike the announcement
 * package's AttachmentDTO, it also carries the type and has setters.
 */
package com.taltevo.rest.comment;

public class AttachmentDTO {

    private String contentUrl;
    private String contentType;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
