package com.taltevo.android.sdk.widget.countdownview;

import android.os.CountDownTimer;

/**
 * A countdown of a total time in steps: {@link #onTick(long)} at each step and
 * {@link #onFinish()} at the end; {@link #start()} starts it again from the full time and
 * {@link #stop()} cancels it.
 */
public abstract class CustomCountDownTimer {

    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private CountDownTimer mTimer;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    public synchronized void start() {
        stop();
        mTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CustomCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CustomCountDownTimer.this.onFinish();
            }
        };
        mTimer.start();
    }

    public synchronized void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
