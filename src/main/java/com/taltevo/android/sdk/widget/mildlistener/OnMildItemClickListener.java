/*
 * Drops item clicks that come within RESPONSE_GAP_TIME of the last click it let through.
 * mLastClickTime starts at 0, so the first click always passes.
 */
package com.taltevo.android.sdk.widget.mildlistener;

import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * An AdapterView item click listener that passes a click on to
 * {@link #onMildItemClick(AdapterView, View, int, long)} only when more than
 * {@link MildClickListener#RESPONSE_GAP_TIME} ms have passed since the last click it passed on.
 */
public abstract class OnMildItemClickListener implements AdapterView.OnItemClickListener {

    private long mLastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime > MildClickListener.RESPONSE_GAP_TIME) {
            // Only clicks that are passed on reset the timer, so the gap is always measured from
            // the last accepted click, not from dropped ones.
            mLastClickTime = now;
            onMildItemClick(parent, view, position, id);
        }
    }

    public abstract void onMildItemClick(AdapterView<?> parent, View view, int position, long id);
}
