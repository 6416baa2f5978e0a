package com.taltevo.android.oa.workreport.event;

/**
 * Change of the unread report count: -1 for one report read, 0 to set the count given.
 */
public class WorkReportUnReadCountChangeEvent {
    private int type;
    private int count;

    public WorkReportUnReadCountChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
