/*
 * Lists news for a scene token together with a categoryId and a pageAnchor; all three are nullable
 * with getters and setters, and toString hands the object to StringHelper.
 */
package com.taltevo.rest.ui.news;

import com.taltevo.util.StringHelper;

public class ListNewsBySceneCommand {
    private Long categoryId;
    private String sceneToken;
    private Long pageAnchor;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
