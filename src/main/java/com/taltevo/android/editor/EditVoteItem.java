/*
 * One poll option. Its text, picture and compress flag are kept in fields, so they last without a
 * view. The text is copied between the field and the EditText once getView has inflated it.
 * getString reads the live input when there is one.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * One option of a poll.
 */
public class EditVoteItem extends EditView {
    private final int mIndex;
    private String mText;
    private String mCoverUrl;
    private boolean mNeedCompress = true;
    private EditText mEtItem;

    /**
     * index is zero-based. The label shows index + 1, so index 0 reads "1".
     */
    public EditVoteItem(String tagName, int index) {
        super(tagName);
        mIndex = index;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.editor_vote_item, container, false);
        ((TextView) view.findViewById(R.id.tv_index)).setText(String.valueOf(mIndex + 1));
        mEtItem = view.findViewById(R.id.et_item);
        // Text set through setText before inflation shows up here.
        mEtItem.setText(mText);
        return view;
    }

    @Override
    public String getString() {
        // Before getView, the stored text is returned unchanged. Afterwards the input, trimmed,
        // replaces it.
        if (mEtItem != null) {
            mText = mEtItem.getText().toString().trim();
        }
        return mText;
    }

    public void setText(String text) {
        mText = text;
        if (mEtItem != null) {
            mEtItem.setText(text);
        }
    }

    /** Local path or URL of the option's picture, if any. */
    public String getCoverUrl() {
        return mCoverUrl;
    }

    /**
     * The compress flag is set together with the path. Until this is called, it is true.
     */
    public void setCoverUrl(String coverUrl, boolean needCompress) {
        mCoverUrl = coverUrl;
        mNeedCompress = needCompress;
    }

    /** Whether the option's picture is compressed before upload. */
    public boolean isNeedCompress() {
        return mNeedCompress;
    }
}
