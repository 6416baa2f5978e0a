package com.taltevo.rest.activity;

public class ActivityPostCommand {

    private String posterUri;
    private Integer namespaceId;

    public void setPosterUri(String posterUri) {
        this.posterUri = posterUri;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
