/*
 * A plain holder with public fields and accessors: ScheduleView reads status for the fill colour
 * and display for the text at every draw, so changing either shows at the next redraw; the other
 * fields are only stored here.
 */
package com.taltevo.android.oa.meeting.schedule.model;

/**
 * One cell of a ScheduleView: its key ("row,column"), its state, the text drawn in it, and two
 * strings its owner keeps on it (jsonTag, cate).
 */
public class ScheduleEvent {

    /**
     * ScheduleView's colorOf picks the fill from this; IDLE has no case there and falls to the
     * default white.
     */
    public enum Status {
        /** free */
        IDLE,
        /** chosen */
        ACTIVE,
        /** between the chosen start and end */
        ACTIVTE_LOWER_LIGHT,
        /** past, cannot be chosen */
        DISABLE,
        /** taken by another booking */
        CONFLICT,
        /** taken, and the booking it belongs to is shown */
        CONFLICT_HIGHLIGHT
    }

    public int id;
    /**
     * A null status draws like IDLE, as a white cell.
     */
    public Status status;
    /**
     * Null or empty leaves the cell without text.
     */
    public String display;
    public String jsonTag;
    public String key;
    public String cate;

    public ScheduleEvent(int id, Status status, String display, String jsonTag, String key, String cate) {
        this.id = id;
        this.status = status;
        this.display = display;
        this.jsonTag = jsonTag;
        this.key = key;
        this.cate = cate;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getJsonTag() {
        return jsonTag;
    }

    public void setJsonTag(String jsonTag) {
        this.jsonTag = jsonTag;
    }

    public String getKey() {
        return key;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }
}
