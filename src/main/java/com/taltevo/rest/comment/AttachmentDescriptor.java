/*
 * A write-only pair of a content URI and a content type string, set through setters; the class has
 * no getters.
 */
package com.taltevo.rest.comment;

public class AttachmentDescriptor {

    private String contentUri;
    private String contentType;

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
