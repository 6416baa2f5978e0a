/*
 * Pairs a required delta, given at construction, with an optional absolute count that stays null
 * until setCount is called; receivers tell the two cases apart by whether getCount is null.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * A change of the unread count of received reports: a set count replaces the badge; without one,
 * changeCount is added to it (-1 for one report read) and 0 asks for a recount from the server.
 */
public class WorkReportUnReadCountChangeEvent {
    private int changeCount;
    private Integer count;

    public WorkReportUnReadCountChangeEvent(int changeCount) {
        this.changeCount = changeCount;
    }

    public int getChangeCount() {
        return changeCount;
    }

    public void setChangeCount(int changeCount) {
        this.changeCount = changeCount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
