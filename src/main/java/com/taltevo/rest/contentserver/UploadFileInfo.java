/*
 * Describes one uploaded file by uri, url, file name and size. It is a mutable bean, and toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.contentserver;

import com.taltevo.util.StringHelper;

public class UploadFileInfo {
    private String uri;
    private String url;
    private String fileName;
    /**
     * A boxed Long, so an unknown size stays null rather than 0; no unit is fixed here.
     */
    private Long size;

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
