/*
 * Describes one attachment by content type, content URI, content URL and information type, each a
 * string with its own setter.
 */
package com.taltevo.parking.rest.parking;

public class AttachmentDescriptor {

    private String contentType;
    /**
     * contentUri and contentUrl are separate fields, so setting one leaves the other unchanged.
     */
    private String contentUri;
    private String contentUrl;
    private String informationType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
    }
}
