/*
 * Matches exactly one day, the stored date, which starts as today and is replaced by setDate; that
 * day gets two text spans.
 */
package com.taltevo.android.oa.meeting.decorators;

import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Draws the chosen day of the room calendar in bold white (over the selection tile).
 */
public class MeetingSelectedDecorator implements DayViewDecorator {

    private CalendarDay date;

    public MeetingSelectedDecorator() {
        date = CalendarDay.today();
    }

    /**
     * Only replaces the field; the calendar must redraw its decorators before the new date shows.
     */
    public void setDate(Date date) {
        this.date = CalendarDay.from(date);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Only a day equal to the stored one is decorated; a null date decorates nothing.
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(android.graphics.Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(0xFFFFFFFF));
    }
}
