/*
 * Carries the edited activity's id. The detail screen reloads only when the id is non-zero and
 * equals its own.
 */
package com.taltevo.android.modual.activity.event;

/**
 * An activity was edited; its detail screen reloads.
 */
public class ActivityModifyEvent {
    private long activityId;

    public ActivityModifyEvent(long activityId) {
        this.activityId = activityId;
    }

    public long getActivityId() {
        return activityId;
    }}
