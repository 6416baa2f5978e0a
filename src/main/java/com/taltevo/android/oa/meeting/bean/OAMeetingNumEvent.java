/*
 * A plain holder for one count, set at construction and changeable through setNum.
 */
package com.taltevo.android.oa.meeting.bean;

/**
 * The number of meetings in the current list, for the tab title.
 */
public class OAMeetingNumEvent {
    private int num;

    public OAMeetingNumEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
