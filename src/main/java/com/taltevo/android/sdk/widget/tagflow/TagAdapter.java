/*
 * Keeps its own copy of the items and one data-changed listener. TagFlowLayout sets that listener,
 * so setData or notifyDataChanged rebuilds every tag view; the selection hooks do nothing unless
 * overridden.
 */
package com.taltevo.android.sdk.widget.tagflow;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a {@link TagFlowLayout}: one view per item, and the selection hooks
 * {@link #onSelected(int, View)} / {@link #unSelected(int, View)}.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * A copy: changes to the list passed in are not seen until setData, and null gives no items.
     */
    private final List<T> mData = new ArrayList<>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Only one listener is held; a later call replaces it.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /** Replaces the items and rebuilds the tags. */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // With no listener set, only the items change.
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 to getCount() - 1.
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The tag at the position was selected. */
    public void onSelected(int position, View view) {
    }

    /** The tag at the position lost its selection. */
    public void unSelected(int position, View view) {
    }
}
