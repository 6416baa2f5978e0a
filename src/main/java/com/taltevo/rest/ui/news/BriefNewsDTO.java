/*
 * A short news entry holding four strings, newsToken, title, contentAbstract and coverUri, each
 * with a getter and setter and no checks.
 */
package com.taltevo.rest.ui.news;

public class BriefNewsDTO {

    /**
     * No field is required; an entry with a null coverUri or contentAbstract can still be
     * represented.
     */
    private String newsToken;
    private String title;
    private String contentAbstract;
    private String coverUri;

    public String getNewsToken() {
        return newsToken;
    }

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentAbstract() {
        return contentAbstract;
    }

    public void setContentAbstract(String contentAbstract) {
        this.contentAbstract = contentAbstract;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }
}
