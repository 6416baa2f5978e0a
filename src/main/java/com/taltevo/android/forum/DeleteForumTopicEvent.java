/*
 * Carries the deleted topic's post id as a primitive long, so the id is never null.
 */
package com.taltevo.android.forum;

/**
 * A forum topic was deleted.
 */
public class DeleteForumTopicEvent {
    private long postId;

    public DeleteForumTopicEvent(long postId) {
        this.postId = postId;
    }

    public long getPostId() {
        return postId;
    }}
