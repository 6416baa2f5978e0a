/*
 * Immutable event carrying a chosen time and axis for the screen at a position. DateFragment posts
 * it with the local start of the picked day and the per-hour axis. time and timeAxisType are boxed
 * and may be null.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.event;

/**
 * A day or a month was picked for the statistics screen at this position: the time (ms) and the
 * axis it is counted on (TimeAxisType code: per hour for a day, per day for a month).
 */
public class ChooseTimeEvent {
    private final int position;
    /**
     * Milliseconds since the epoch.
     */
    private final Long time;
    private final Byte timeAxisType;

    public ChooseTimeEvent(int position, Long time, Byte timeAxisType) {
        this.position = position;
        this.time = time;
        this.timeAxisType = timeAxisType;
    }

    public int getPosition() {
        return position;
    }

    public Long getTime() {
        return time;
    }

    public Byte getTimeAxisType() {
        return timeAxisType;
    }
}
