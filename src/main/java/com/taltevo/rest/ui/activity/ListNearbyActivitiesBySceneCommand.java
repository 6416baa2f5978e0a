/*
 * Carries a nearby-activities query: a scene token, a page anchor, a tag, a scope byte and two
 * category ids, each with a getter and setter. The string form is produced by StringHelper from
 * the whole object, with no field picked out here.
 */
package com.taltevo.rest.ui.activity;

import com.taltevo.util.StringHelper;

public class ListNearbyActivitiesBySceneCommand {
    private String sceneToken;
    private Long pageAnchor;
    private String tag;
    /**
     * scope is a raw Byte, not checked here; read through ActivityLocationScope.fromCode, 0 gives
     * NEARBY and 1 gives SAME_CITY.
     */
    private Byte scope;
    private Long categoryId;
    private Long contentCategoryId;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Byte getScope() {
        return scope;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getContentCategoryId() {
        return contentCategoryId;
    }

    public void setContentCategoryId(Long contentCategoryId) {
        this.contentCategoryId = contentCategoryId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
