/*
 * Plain holder with public fields; the unit of startTime is whatever clock the poster reads.
 */
package com.taltevo.android.browser.event;

import android.app.Activity;

/**
 * Posted when a web screen starts loading its page, with the time it started.
 */
public class StartLoadUrlEvent {

    public Activity activity;
    public long startTime;

    public StartLoadUrlEvent(Activity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }
}
