/*
 * Names one news item by newsToken within a scene given by sceneToken; both have setters and no
 * getters.
 */
package com.taltevo.rest.ui.news;

public class SetNewsLikeFlagBySceneCommand {

    private String sceneToken;

    private String newsToken;

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
