/*
 * Describes one meeting attachment by its name, size, url, uri and icon url. Every field except
 * the icon url has a setter.
 */
package com.taltevo.officeauto.rest.meeting;

public class MeetingAttachmentDTO {

    private String contentIconUrl;
    private String contentName;
    /**
     * contentSize is an Integer, so it cannot store a size above 2147483647.
     * GeneralFormFileValueDTO keeps its file size as a Long instead.
     */
    private Integer contentSize;
    private String contentUrl;
    private String contentUri;

    public String getContentIconUrl() {
        return contentIconUrl;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public Integer getContentSize() {
        return contentSize;
    }

    public void setContentSize(Integer contentSize) {
        this.contentSize = contentSize;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }
}
