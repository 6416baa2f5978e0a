package com.taltevo.android.sdk.widget.schedule.model;

/**
 * An event (a time slot) of a schedule view.
 */
public class ScheduleEvent {

    /** The state of a slot: free to book, not bookable, or clashing with another booking. */
    public enum Status {
        IDLE, DISABLE, CONFLICT
    }
}
