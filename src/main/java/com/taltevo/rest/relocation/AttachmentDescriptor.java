/*
 * Holds the content URL of an attachment, exposed only through a getter.
 */
package com.taltevo.rest.relocation;

public class AttachmentDescriptor {

    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }
}
