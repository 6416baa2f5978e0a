/*
 * An announcement attachment that exposes only its content URL, through a getter.
 */
package com.taltevo.rest.announcement;

public class AttachmentDTO {

    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }
}
