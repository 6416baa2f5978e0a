/*
 * Keeps contentUri and contentUrl as independent settable strings; setting one neither derives nor
 * updates the other.
 */
package com.taltevo.rest.techpark.expansion;

public class BuildingForRentAttachmentDTO {

    private String contentUri;
    private String contentUrl;

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
