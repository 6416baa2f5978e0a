/*
 * Describes one attached file by name, size, url and uri through getters only; the size is a boxed
 * Long that reads null when absent.
 */
package com.taltevo.rest.flow;

public class FlowCaseFileDTO {

    private String fileName;
    private Long fileSize;
    private String url;
    private String uri;

    public String getFileName() {
        return fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getUrl() {
        return url;
    }

    public String getUri() {
        return uri;
    }
}
