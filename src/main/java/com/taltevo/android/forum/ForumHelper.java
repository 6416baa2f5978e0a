/*
 * Resolves the fixed forum ids from ForumConstant and routes a post to its detail screen according
 * to its embedded app.
 */
package com.taltevo.android.forum;

import android.app.Activity;

import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.rest.forum.PostDTO;

/**
 * Where forum posts live and how one is opened.
 */
public class ForumHelper {

    public static long getDefaultForumId() {
        return ForumConstant.DEFAULT_FORUM;
    }

    public static long getFeedbackForumId() {
        return ForumConstant.FEEDBACK_FORUM;
    }

    /** Opens a post: an activity post in the activity screen, any other in the post screen. */
    public static void gotoDetail(Activity activity, PostDTO postDTO) {
        if (activity == null || postDTO == null) {
            return;
        }
        // A post without a forum id is opened in the default forum, and a missing post id becomes
        // 0.
        long forumId = postDTO.getForumId() == null ? getDefaultForumId() : postDTO.getForumId();
        long topicId = postDTO.getId() == null ? 0L : postDTO.getId();
        // Only embedded app id 3, which PostEmbedViewType maps to ACTIVITY, opens the activity
        // screen. Polls, links, articles and plain posts all go to the post screen.
        if (PostEmbedViewType.fromEmbeddedAppId(postDTO.getEmbeddedAppId()) == PostEmbedViewType.ACTIVITY) {
            ActivityDetailActivity.actionActivity(activity, forumId, topicId);
        } else {
            PostDetailActivity.actionActivity(activity, forumId, topicId);
        }
    }
}
