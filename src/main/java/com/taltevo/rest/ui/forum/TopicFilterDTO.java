/*
 * Describes one topic filter node: its id, parentId and forumId, an action URL, and Byte flags for
 * default and leaf. Each field has a getter and setter, and toString hands the whole object to
 * StringHelper.
 */
package com.taltevo.rest.ui.forum;

import com.taltevo.util.StringHelper;

public class TopicFilterDTO {
    private String actionUrl;
    private Byte defaultFlag;
    private Byte leafFlag;
    /**
     * parentId is stored as given; nothing here stops it from equalling id or from pointing at a
     * node with a different forumId.
     */
    private Long parentId;
    private Long id;
    private Long forumId;

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public Byte getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Byte defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public Byte getLeafFlag() {
        return leafFlag;
    }

    public void setLeafFlag(Byte leafFlag) {
        this.leafFlag = leafFlag;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
