/*
 * Builds a poll editor whose constructor sets the embed app id and adds subject, content and vote
 * fields. getEmbedJson sends the vote field's value as the embedded content until
 * initReleaseStatus marks the poll as published.
 */
package com.taltevo.android.editor.post;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditVote;

/**
 * The editor of a poll: subject, text and the poll options; the poll is the embedded content
 * (app 14).
 */
public class PostEditorOfPoll extends PostEditor {
    public static final long EMBED_APP_POLL = 14L;

    private boolean mReleased;

    public PostEditorOfPoll(Activity activity) {
        super(activity);
        mEmbedAppId = EMBED_APP_POLL;
        addEditView(new EditTextInput(0, TAG_SUBJECT, TAG_SUBJECT, mActivity.getString(R.string.forum_subject),
                mActivity.getString(R.string.forum_subject_hint), null, true));
        EditTextMultiLineInput content = new EditTextMultiLineInput(mActivity, 0, TAG_CONTENT, mActivity.getString(R.string.forum_content_hint));
        content.setEditable(true);
        addEditView(content);
        addEditView(new EditVote(TAG_VOTE));
    }

    /** An already published poll is edited: its options can no longer change. */
    public void initReleaseStatus() {
        // Nothing in this class sets it back to false.
        mReleased = true;
    }

    @Override
    public String getEmbedJson() {
        // After release no embedded JSON is returned, so the poll options go out only while the
        // poll is new.
        return mReleased ? null : getVoteContent();
    }
}
