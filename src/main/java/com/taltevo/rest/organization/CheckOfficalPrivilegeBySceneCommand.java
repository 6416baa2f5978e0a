/*
 * Carries a scene token and a category id for a privilege check. The token has a setter only,
 * while the category id has both accessors, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class CheckOfficalPrivilegeBySceneCommand {
    private String sceneToken;
    private Long categoryId;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
