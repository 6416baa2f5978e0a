/*
 * Adds a stored Context to RecyclerView.ViewHolder so subclasses can reach resources from the
 * holder.
 */
package com.taltevo.android.comment.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A plain recycler holder that keeps its context; base of the list holders.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    protected Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    /**
     * A factory that wraps an item view that is already built; nothing is inflated here.
     */
    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public Context getContext() {
        return mContext;
    }
}
