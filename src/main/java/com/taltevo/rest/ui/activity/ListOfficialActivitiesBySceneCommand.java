/*
 * Official-activities query with a scene token, page anchor, tag, scope byte and category id; only
 * pageAnchor has a getter, the rest have just setters.
 */
package com.taltevo.rest.ui.activity;

public class ListOfficialActivitiesBySceneCommand {
    /**
     * Unlike the nearby query, there is no contentCategoryId and no toString override.
     */
    private String sceneToken;

    private Long pageAnchor;
    private String tag;
    private Byte scope;
    private Long categoryId;

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
