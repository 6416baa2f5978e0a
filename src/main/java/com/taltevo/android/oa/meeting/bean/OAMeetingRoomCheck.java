/*
 * A row model read by OAMeetingRoomTimeAdapter, which shows title, ticks the row by checked and
 * blocks taps when conflict is set.
 */
package com.taltevo.android.oa.meeting.bean;

/**
 * One time slot row of a room: its start, its label, whether it is ticked and whether it is
 * taken by another booking.
 */
public class OAMeetingRoomCheck {
    /**
     * Primitive, so it reads as 0 until set.
     */
    private long startTimes;
    private String title;
    private boolean checked;
    /**
     * When true, the time list hides the checkbox and ignores taps, whatever checked holds.
     */
    private boolean conflict;

    public long getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(long startTimes) {
        this.startTimes = startTimes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isConflict() {
        return conflict;
    }

    public void setConflict(boolean conflict) {
        this.conflict = conflict;
    }
}
