/*
 * Carries a single news token for a news-detail request.
 */
package com.taltevo.rest.news;

public class GetNewsDetailInfoCommand {

    private String newsToken;

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }
}
