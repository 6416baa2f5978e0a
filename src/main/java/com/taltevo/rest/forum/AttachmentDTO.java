/*
 * Describes one attachment: its content URI, content type, URL, file name, metadata text and size.
 * Every field except size has both a getter and a setter.
 */
package com.taltevo.rest.forum;

public class AttachmentDTO {


    private String contentUri;
    private String contentType;
    private String contentUrl;
    private String fileName;
    /**
     * Kept as an opaque String, and this class never parses it.
     */
    private String metadata;
    /**
     * A boxed Integer, so an unknown size stays null. It has a getter but no setter in this class.
     */
    private Integer size;

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public Integer getSize() {
        return size;
    }
}
