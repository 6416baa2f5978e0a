/*
 * Carries an activity id. The matching detail screen hides its sign-up button, and other events
 * can show it again.
 */
package com.taltevo.android.modual.activity.event;

/**
 * Asks the detail screen of this activity to hide its action button (after check-in).
 */
public class HideActivityBtnEvent {
    private long activityId;

    public HideActivityBtnEvent(long activityId) {
        this.activityId = activityId;
    }

    public long getActivityId() {
        return activityId;
    }}
