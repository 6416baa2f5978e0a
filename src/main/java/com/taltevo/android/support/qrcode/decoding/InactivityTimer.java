/*
 * Finishes an activity after five minutes without activity. Each onActivity call cancels the
 * pending finish and schedules a new one on a single daemon thread. After shutdown, onActivity
 * schedules nothing.
 */
package com.taltevo.android.support.qrcode.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scanner after five minutes without a scan, to spare the battery.
 */
public final class InactivityTimer {

    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "qrcode inactivity");
        // A daemon thread does not keep the process alive when only this timer is left.
        thread.setDaemon(true);
        return thread;
    });
    private final Activity activity;
    private ScheduledFuture<?> inactivityFuture;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        // The countdown starts as soon as the timer is made.
        onActivity();
    }

    public synchronized void onActivity() {
        // The earlier countdown is always cancelled first, so at most one finish is pending at a
        // time.
        cancel();
        if (!timer.isShutdown()) {
            // finish is called on the timer's thread when the delay runs out.
            inactivityFuture = timer.schedule(activity::finish, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    private void cancel() {
        if (inactivityFuture != null) {
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public synchronized void shutdown() {
        cancel();
        timer.shutdown();
    }
}
