/*
 * Carries the text of a link (title, content and abstract), a content type and a cover URI as
 * plain strings. Unlike most classes here it has no toString override, so printing it yields
 * Object's default identity text rather than a serialized form.
 */
package com.taltevo.rest.link;

public class LinkDTO {

    private String title;
    private String content;
    private String contentAbstract;
    private String contentType;
    private String coverUri;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentAbstract() {
        return contentAbstract;
    }

    public void setContentAbstract(String contentAbstract) {
        this.contentAbstract = contentAbstract;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCoverUri() {
        return coverUri;
    }
}
