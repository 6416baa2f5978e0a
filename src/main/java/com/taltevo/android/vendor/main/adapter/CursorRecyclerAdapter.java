/*
 * Binds RecyclerView rows from one held database Cursor. The item count, each bound row and each
 * stable id are all read from that cursor, which is moved with moveToPosition before each read.
 * Subclasses supply onBindViewHolderCursor and receive the cursor already at the row. New data
 * goes through swapCursor, which looks up the "_id" column again and refreshes the whole list;
 * changeCursor also closes the cursor it replaces.
 */
package com.taltevo.android.vendor.main.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a Cursor: row n is bound from the cursor moved to n
 * (onBindViewHolderCursor). changeCursor swaps in a new cursor and closes the old one.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor mCursor;
    /**
     * Index of the "_id" column in the current cursor, or -1 when there is no such column or no
     * cursor. It is looked up once per swap.
     */
    private int mRowIdColumn;

    public CursorRecyclerAdapter(Cursor cursor) {
        // Goes through swapCursor so the id column is also looked up for the first cursor.
        swapCursor(cursor);
    }

    public abstract void onBindViewHolderCursor(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // getItemCount reports 0 for a null or closed cursor, so binding with one means the cursor
        // was closed after the count was taken.
        if (mCursor == null || mCursor.isClosed()) {
            throw new IllegalStateException("the cursor is not valid when binding position " + position);
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move the cursor to position " + position);
        }
        onBindViewHolderCursor(holder, mCursor);
    }

    @Override
    public int getItemCount() {
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    /** The row's "_id" when the cursor has one and the row exists; otherwise no id. */
    @Override
    public long getItemId(int position) {
        // A missing id column (-1), a closed cursor or a position past the end all give NO_ID.
        if (mCursor != null && !mCursor.isClosed() && mRowIdColumn >= 0 && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mRowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /** Uses a new cursor and closes the old one. */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        // swapCursor returns null when the same cursor is passed again, so the cursor still in use
        // is never closed here.
        if (old != null) {
            old.close();
        }
    }

    /** Uses a new cursor and returns the old one, not closed; null when the cursor is the same. */
    public Cursor swapCursor(Cursor newCursor) {
        // Passing the current cursor does nothing: there is no refresh and nothing is returned for
        // closing.
        if (newCursor == mCursor) {
            return null;
        }
        Cursor old = mCursor;
        mCursor = newCursor;
        mRowIdColumn = newCursor == null ? -1 : newCursor.getColumnIndex("_id");
        notifyDataSetChanged();
        return old;
    }
}
