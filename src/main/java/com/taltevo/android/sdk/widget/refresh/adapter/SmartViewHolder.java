/*
 * Wires the row click in the constructor and offers a typed view lookup and a chained text setter
 * over the row's views.
 */
package com.taltevo.android.sdk.widget.refresh.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;

/**
 * The view holder of a {@link BaseRecyclerAdapter}: a tap on the row goes to the item click
 * listener with the row's position; {@link #text(int, CharSequence)} fills a text view of the row.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    private final OnMildItemClickListener mListener;

    public SmartViewHolder(View itemView, OnMildItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            // A row being removed or not yet laid out has NO_POSITION and is ignored. The listener
            // gets a null parent, the row's position and its item id.
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(null, v, position, getItemId());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The cast is unchecked: a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) itemView.findViewById(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        View view = itemView.findViewById(id);
        // A missing id, or a view that is not a TextView, is skipped silently.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }
}
