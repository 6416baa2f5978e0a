/*
 * Carries one unread count as a plain int, set at construction and replaceable through the setter.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * The unread count of received reports, as the server counted it.
 */
public class WorkReportUpdateUnReadCountEvent {
    private int count;

    public WorkReportUpdateUnReadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
