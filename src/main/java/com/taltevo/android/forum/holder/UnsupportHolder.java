/*
 * Holds a row whose layout carries the whole message; it finds no views and binds no data.
 */
package com.taltevo.android.forum.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row for a post this version can't show; its layout says so.
 */
public class UnsupportHolder extends RecyclerView.ViewHolder {

    public UnsupportHolder(View itemView) {
        super(itemView);
    }
}
