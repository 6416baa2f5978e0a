/*
 * Sends a like for the topic of a given Post, with the command built from that post's forum id and
 * topic id. The same Post is kept for getPost, and onBackgroundResult sets its like flag and
 * raises its count in place.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostLikeFlag;

/**
 * Likes a topic.
 */
public class LikeTopicRequest extends RestRequestBase {
    private final Post post;

    public LikeTopicRequest(Context context, Post post) {
        // command(post) must be static because it runs before the constructor body; a null post or
        // PostDTO throws here.
        super(context, command(post));
        this.post = post;
        setApi("/forum/likeTopic");
        setResponseClazz(RestResponseBase.class);
    }

    private static LikeTopicCommand command(Post post) {
        LikeTopicCommand cmd = new LikeTopicCommand();
        cmd.setForumId(post.getPostDTO().getForumId());
        cmd.setTopicId(post.getPostDTO().getId());
        return cmd;
    }

    public Post getPost() {
        return post;
    }

    /** The post now shows the user's like and the new count. */
    @Override
    protected void onBackgroundResult() {
        // A missing count is taken as zero, so null becomes 1 and 5 becomes 6; no upper bound is
        // checked.
        Long count = post.getPostDTO().getLikeCount() == null ? 0L : post.getPostDTO().getLikeCount();
        post.getPostDTO().setLikeFlag(PostLikeFlag.LIKE.getCode());
        post.getPostDTO().setLikeCount(count + 1);
    }
}
