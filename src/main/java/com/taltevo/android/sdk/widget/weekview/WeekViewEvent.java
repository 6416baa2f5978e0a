/*
 * Plain holder of one event's values. WeekView draws its times, name and colours and hands the
 * whole object to the click listener, so the id, enabled flag and router travel with it.
 */
package com.taltevo.android.sdk.widget.weekview;

import java.util.Calendar;

/**
 * One event of the time line: its span, name, colours (a header bar and the body), whether it can
 * be tapped, and the route it opens.
 */
public class WeekViewEvent {

    private long id;
    private String name;
    /**
     * Stored as given, not copied, so later changes to the Calendar move the event; a null time is
     * drawn at the top of the day.
     */
    private Calendar startTime;
    private Calendar endTime;
    /**
     * The header colour paints the box's left bar and the footer colour its body; both default to
     * 0.
     */
    private int headerColor;
    private int footerColor;
    private boolean enabled;
    private String router;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public int getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    public int getFooterColor() {
        return footerColor;
    }

    public void setFooterColor(int footerColor) {
        this.footerColor = footerColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }
}
