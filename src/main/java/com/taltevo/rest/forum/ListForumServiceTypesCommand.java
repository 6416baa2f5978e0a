/*
 * Request payload for listing forum service types, scoped by namespace, community, forum entry,
 * category and module type. namespaceId is an Integer while the other ids are Long. moduleType is
 * a Byte of the same type that ForumModuleType.getCode returns.
 */
package com.taltevo.rest.forum;

public class ListForumServiceTypesCommand {
    private Long communityId;
    private Long forumEntryId;
    private Byte moduleType;

    private Integer namespaceId;
    private Long categoryId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setForumEntryId(Long forumEntryId) {
        this.forumEntryId = forumEntryId;
    }

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }
}
