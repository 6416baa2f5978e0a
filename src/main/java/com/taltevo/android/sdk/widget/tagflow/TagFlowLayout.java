/*
 * Builds one child per adapter item in position order, so a child's index equals its item's
 * position, and onTagClick relies on that to find the previously selected view. Setting the
 * adapter registers a rebuild as its data-changed listener. Every rebuild drops the selection
 * without calling unSelected.
 */
package com.taltevo.android.sdk.widget.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link FlowLayout} of tags from a {@link TagAdapter}. One tag at a time is selected: tapping a
 * tag selects it (and unselects the one before), tapping the selected tag unselects it; the
 * adapter is told each change and the tag views take the selected state.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> mAdapter;
    /**
     * -1 means no tag is selected.
     */
    private int mSelectedPosition = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        // From now on, setData or notifyDataChanged on the adapter rebuilds the tags through this.
        mAdapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedPosition = -1;
        TagAdapter<Object> adapter = (TagAdapter<Object>) mAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so each click listener keeps its own position.
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setClickable(true);
            tag.setOnClickListener(v -> onTagClick(position, v));
            addView(tag);
        }
    }

    private void onTagClick(int position, View view) {
        // Tapping the selected tag again clears the selection.
        if (mSelectedPosition == position) {
            view.setSelected(false);
            mSelectedPosition = -1;
            mAdapter.unSelected(position, view);
            return;
        }
        // Example: with tag 2 selected, tapping tag 5 unselects tag 2, tells the adapter, then
        // selects 5. The bounds check skips an index that no longer has a child.
        if (mSelectedPosition >= 0 && mSelectedPosition < getChildCount()) {
            View previous = getChildAt(mSelectedPosition);
            previous.setSelected(false);
            mAdapter.unSelected(mSelectedPosition, previous);
        }
        mSelectedPosition = position;
        view.setSelected(true);
        mAdapter.onSelected(position, view);
    }
}
