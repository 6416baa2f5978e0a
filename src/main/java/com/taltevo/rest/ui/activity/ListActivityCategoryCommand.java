/*
 * Carries a categoryId and a namespaceId, both nullable and settable, with no getters here.
 */
package com.taltevo.rest.ui.activity;

public class ListActivityCategoryCommand {

    private Long categoryId;
    private Integer namespaceId;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
