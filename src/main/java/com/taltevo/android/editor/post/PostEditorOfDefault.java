/*
 * Sets up a plain topic editor whose fields are added only on request, so a screen can start from
 * an empty editor and add its own fields.
 */
package com.taltevo.android.editor.post;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditNewImage;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;

/**
 * The editor of a plain topic: subject, text and pictures. A screen can also build its own
 * fields with addEditView.
 */
public class PostEditorOfDefault extends PostEditor {

    public PostEditorOfDefault(Activity activity) {
        super(activity);
    }

    /** Adds the fields of a plain topic. */
    public PostEditorOfDefault withTopicFields() {
        addEditView(new EditTextInput(0, TAG_SUBJECT, TAG_SUBJECT, mActivity.getString(R.string.forum_subject),
                mActivity.getString(R.string.forum_subject_hint), null, false));
        EditTextMultiLineInput content = new EditTextMultiLineInput(mActivity, 0, TAG_CONTENT, mActivity.getString(R.string.forum_content_hint));
        content.setEditable(true);
        addEditView(content);
        addEditView(new EditNewImage(TAG_IMAGES));
        return this;
    }
}
