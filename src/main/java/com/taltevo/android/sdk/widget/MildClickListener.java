/*
 * Throttles clicks by wall-clock time, keeping one timestamp per listener instance.
 */
package com.taltevo.android.sdk.widget;

import android.view.View;

/**
 * An OnClickListener that passes a click on to {@link #onMildClick(View)} only when more than
 * {@link #RESPONSE_GAP_TIME} ms have passed since the last click it passed on; repeated taps
 * within the gap are dropped.
 */
public abstract class MildClickListener implements View.OnClickListener {

    /** The gap in ms within which repeated clicks are dropped; shared by every listener. */
    public static long RESPONSE_GAP_TIME = 500;

    /**
     * Starts at 0, so the first click always passes; being per instance, each listener throttles
     * on its own.
     */
    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime > RESPONSE_GAP_TIME) {
            mLastClickTime = now;
            onMildClick(v);
        }
    }

    public abstract void onMildClick(View v);
}
