package com.taltevo.rest.forum;

public class ListForumServiceTypesCommand {

    private Integer namespaceId;
    private Long categoryId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
