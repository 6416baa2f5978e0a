/*
 * Caches child-view lookups per holder, so once an id is found in itemView it is not searched
 * again.
 */
package com.taltevo.android.sdk.widget;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder that finds the row's views by id once and keeps them
 * ({@link #getView(int)}).
 */
public class SimpleRcvViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public SimpleRcvViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // A null from findViewById is stored too, but it reads back as a miss, so an id that isn't
        // there is searched again on each call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }
}
