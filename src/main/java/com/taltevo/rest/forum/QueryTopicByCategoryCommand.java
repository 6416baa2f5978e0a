/*
 * Request payload for listing topics by content category and action category within a forum and
 * community. It adds a page size with anchor paging, an entity tag and a publish status.
 * pageAnchor is the only field with a getter.
 */
package com.taltevo.rest.forum;

public class QueryTopicByCategoryCommand {

    private Integer pageSize;
    private Long contentCategory;
    private Long actionCategory;
    private Long pageAnchor;
    /**
     * A String code. PostEntityTag.USER.getCode() produces a matching value.
     */
    private String entityTag;
    private Long forumId;
    /**
     * A Byte. The TopicPublishStatus codes, 0 for PUBLISHED and 1 for DRAFT, autobox into it.
     */
    private Byte publishStatus;
    private Long communityId;

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setEntityTag(String entityTag) {
        this.entityTag = entityTag;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setPublishStatus(Byte publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }
}
