/*
 * Throttles toolbar menu clicks like MildClickListener, reading that class's shared gap but
 * keeping its own last-click time.
 */
package com.taltevo.android.sdk.widget;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar menu item click listener that passes a click on to {@link #onMildClick(MenuItem)}
 * only when more than {@link MildClickListener#RESPONSE_GAP_TIME} ms have passed since the last
 * click it passed on.
 */
public abstract class MildMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    private long mLastClickTime;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime > MildClickListener.RESPONSE_GAP_TIME) {
            mLastClickTime = now;
            onMildClick(item);
        }
        // Every click, dropped or passed on, is reported as handled.
        return true;
    }

    public abstract void onMildClick(MenuItem item);
}
