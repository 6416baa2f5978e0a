/*
 * Keeps the tag both in mTag and in the text box. getTag copies the trimmed text back from the box
 * whenever the box exists, so mTag is only the source before getView runs. Drafts store the tag
 * under the hash of the tag name.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * The tag of a new post, typed by the user; it can be made required.
 */
public class EditNewTag extends EditView {
    private final Activity mActivity;
    private final String mServiceType;
    private final long mForumEntryId;
    private final Byte mModuleType;
    private boolean mIsRequire;
    private String mTag;
    private EditText mEtTag;

    public EditNewTag(Activity activity, String tagName, String serviceType, long forumEntryId, Byte moduleType) {
        super(tagName);
        mActivity = activity;
        mServiceType = serviceType;
        mForumEntryId = forumEntryId;
        mModuleType = moduleType;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Each call inflates a new box and fills it with the last tag that was read or restored.
        View view = inflater.inflate(R.layout.editor_new_tag, container, false);
        mEtTag = view.findViewById(R.id.et_tag);
        mEtTag.setText(mTag);
        return view;
    }

    public void setRequire(boolean isRequire) {
        mIsRequire = isRequire;
    }

    public String getTag() {
        if (mEtTag != null) {
            mTag = mEtTag.getText().toString().trim();
        }
        // Blank input reads as null: "  " trims to "" and returns null.
        return TextUtils.isEmpty(mTag) ? null : mTag;
    }

    @Override
    public String getString() {
        return getTag();
    }

    @Override
    public boolean checkValid() {
        // Unlike the other fields, this check ignores visibility, and it shows its message through
        // the activity.
        if (mIsRequire && getTag() == null) {
            ToastManager.show(mActivity, mActivity.getString(R.string.forum_tag_required));
            return false;
        }
        return true;
    }

    @Override
    public void saveDraft(String key, SparseArray<String> draft) {
        // Stored under the hash of tagName; the key argument is not used.
        draft.put(tagName.hashCode(), getTag());
    }

    @Override
    public void useDraft(String key, SparseArray<String> draft) {
        String tag = draft.get(tagName.hashCode());
        // A missing entry or the literal text "null" is skipped, and the current tag stays.
        if (tag != null && !"null".equals(tag)) {
            mTag = tag;
            if (mEtTag != null) {
                mEtTag.setText(tag);
            }
        }
    }
}
