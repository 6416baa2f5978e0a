/*
 * Builds a post request from a poster URI, a namespace id and a subject; it has setters only, so
 * nothing here reads the values back.
 */
package com.taltevo.rest.activity;

public class ActivityPostCommand {

    private String posterUri;
    private Integer namespaceId;
    private String subject;

    public void setPosterUri(String posterUri) {
        this.posterUri = posterUri;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
