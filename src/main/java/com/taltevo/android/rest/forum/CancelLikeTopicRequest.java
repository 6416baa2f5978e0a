/*
 * Sends a cancel-like for the topic of a given Post, building the command from that post's forum
 * id and topic id. The Post is kept so onBackgroundResult can change it in place, and callers read
 * the same object back through getPost.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostLikeFlag;

/**
 * Takes back the like of a topic.
 */
public class CancelLikeTopicRequest extends RestRequestBase {
    private final Post post;

    public CancelLikeTopicRequest(Context context, Post post) {
        // command(post) runs before this.post can be set, so it must be static and take the post
        // as an argument; a null post or PostDTO throws here.
        super(context, command(post));
        this.post = post;
        setApi("/forum/cancelLikeTopic");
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
        // A missing count is taken as zero and Math.max stops it from going negative: 3 becomes 2,
        // while null or 0 both end as 0.
        Long count = post.getPostDTO().getLikeCount() == null ? 0L : post.getPostDTO().getLikeCount();
        post.getPostDTO().setLikeFlag(PostLikeFlag.NONE.getCode());
        post.getPostDTO().setLikeCount(Math.max(0L, count - 1));
    }
}
