/*
 * Debounces clicks by time, keeping the last accepted click in each listener instance, so views
 * sharing one listener also share its limit.
 */
package com.taltevo.android.oa.base;

import android.view.View;

/**
 * Click listener of the OA screens that drops repeated taps: a click reaches
 * {@link #onMildClick(View)} only when more than {@link #MIN_CLICK_DELAY_TIME} ms have passed
 * since the last one it let through.
 */
public abstract class OAMildClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Dropped taps do not move the timer. After a tap passes at time t, a tap at t+300 is
        // dropped and a tap at t+600 passes.
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMildClick(v);
        }
    }

    public abstract void onMildClick(View view);
}
