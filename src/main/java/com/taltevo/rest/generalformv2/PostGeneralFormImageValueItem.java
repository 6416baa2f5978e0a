/*
 * One uploaded file in an image field value: its file name, uri, url and upload time.
 */
package com.taltevo.rest.generalformv2;

public class PostGeneralFormImageValueItem {
    /**
     * Has a setter but no getter, and is a Long, so an unset time stays null.
     */
    private Long uploadTime;


    private String fileName;
    private String uri;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUploadTime(Long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
