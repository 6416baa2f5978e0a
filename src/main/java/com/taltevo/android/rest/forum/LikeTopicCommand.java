/*
 * Plain holder of a forum id and a topic id, filled from a post's PostDTO by LikeTopicRequest and
 * CancelLikeTopicRequest and sent as their command.
 */
package com.taltevo.android.rest.forum;

/**
 * The topic a like (or its cancel) is for.
 */
public class LikeTopicCommand {
    private Long forumId;
    private Long topicId;

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
