/*
 * Request bean for a scene-scoped content search. It carries a scene token, a keyword and a
 * content type as plain nullable strings, and nothing here validates or trims them.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

public class SearchContentsBySceneCommand {

    private String sceneToken;
    private String keyword;
    private String contentType;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Delegates to StringHelper.toJsonString, so this prints the same way as the other beans that
     * override toString.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
