/*
 * Holds one slot's id, status, display text and the strings named json and extra, all set once
 * through the constructor.
 */
package com.taltevo.android.sdk.widget.schedule.model;

/**
 * An event (a time slot) of a schedule view.
 */
public class ScheduleEvent {

    private Long id;
    private Status status;
    private String display;
    private String json;
    private String extra;

    public ScheduleEvent(Long id, Status status, String display, String json, String extra) {
        this.id = id;
        this.status = status;
        this.display = display;
        this.json = json;
        this.extra = extra;
    }

    /** The state of a slot: free to book, not bookable, or clashing with another booking. */
    public enum Status {
        IDLE, DISABLE, CONFLICT
    }
}
