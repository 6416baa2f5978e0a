/*
 * Carries a post id and that post's new comment count. ActivityDetailActivity receives it but
 * ignores both values.
 */
package com.taltevo.android.modual.activity.event;

/**
 * The number of comments of a post changed.
 */
public class UpdateCommentCountEvent {
    private long postId;
    private int count;

    public UpdateCommentCountEvent(long postId, int count) {
        this.postId = postId;
        this.count = count;
    }

    public long getPostId() {
        return postId;
    }

    public int getCount() {
        return count;
    }
}
