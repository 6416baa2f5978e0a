/*
 * Describes an attachment by content type, URI and URL strings, each written through its own
 * setter and held separately.
 */
package com.taltevo.rest.news;

public class AttachmentDescriptor {

    private String contentType;
    private String contentUri;
    private String contentUrl;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
