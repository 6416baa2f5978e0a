/*
 * Carries an activity id. The detail screen finishes only when the id is non-zero and equals the
 * one it shows.
 */
package com.taltevo.android.modual.activity.event;

/**
 * Asks the detail screen of this activity to close.
 */
public class CloseActivityEvent {
    private long activityId;

    public CloseActivityEvent(long activityId) {
        this.activityId = activityId;
    }

    public long getActivityId() {
        return activityId;
    }}
