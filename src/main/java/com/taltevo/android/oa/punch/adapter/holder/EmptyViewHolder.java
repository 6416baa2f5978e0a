/*
 * Holds the row shown when a list is empty; the constructor looks up the text view once, and
 * setEmptyText replaces its text each time the adapter binds the row.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;

/**
 * The row shown in place of a list that has no entries, with one line of text.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvEmpty;

    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
        // The inflated layout must contain tv_punch_empty, or setEmptyText fails on a null view.
        mTvEmpty = itemView.findViewById(R.id.tv_punch_empty);
    }

    public void setEmptyText(String text) {
        mTvEmpty.setText(text);
    }
}
