/*
 * Attachment sent with a new moment: file name, content type, URI, URL and an Integer size, all
 * write-only here.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public class MommentAttachmentDTO {

    private String contentName;
    private String contentType;
    /**
     * contentUri and contentUrl are stored separately, and setting one never fills the other. size
     * is boxed, so it can be left null.
     */
    private String contentUri;
    private String contentUrl;
    private Integer size;

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
