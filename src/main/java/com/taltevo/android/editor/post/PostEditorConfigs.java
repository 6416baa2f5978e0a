/*
 * Builds the editor for a new post. An embed app id equal to EMBED_APP_POLL gives the poll editor;
 * any other id gives a plain topic editor with its fields added. Both then get the same forum,
 * tag, entry and category values.
 */
package com.taltevo.android.editor.post;

import android.app.Activity;

/**
 * Picks the editor of a new post from what the post embeds: a poll (app 14) or a plain topic.
 */
public class PostEditorConfigs {

    public static PostEditor getEditor(Activity activity, long contentCategory, long embedAppId, long targetForumId,
                                       long defaultForumId, String tag, long forumEntryId, Byte forumModuleType) {
        // The poll editor adds its fields in its constructor, while the default one needs
        // withTopicFields.
        PostEditor editor = embedAppId == PostEditorOfPoll.EMBED_APP_POLL
                ? new PostEditorOfPoll(activity)
                : new PostEditorOfDefault(activity).withTopicFields();
        editor.setContentCategory(contentCategory);
        editor.setTargetForum(targetForumId);
        editor.setDefaultForum(defaultForumId);
        editor.setTag(tag);
        editor.setForumEntryId(forumEntryId);
        editor.setForumModuleType(forumModuleType);
        return editor;
    }
}
