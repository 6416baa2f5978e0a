/*
 * ScheduleView puts the title, then a space, in front of the label of the row it is keyed to.
 */
package com.taltevo.android.oa.meeting.schedule.model;

/**
 * A heading drawn above a group of rows of a ScheduleView (e.g. "morning").
 */
public class IndexHeader {

    private String title;

    public IndexHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
