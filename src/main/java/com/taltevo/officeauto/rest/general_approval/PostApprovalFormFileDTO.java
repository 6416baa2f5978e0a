/*
 * One file in a submitted form value, named by fileName and located by uri. Each has a getter and
 * a setter.
 */
package com.taltevo.officeauto.rest.general_approval;

public class PostApprovalFormFileDTO {

    private String fileName;
    private String uri;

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
}
