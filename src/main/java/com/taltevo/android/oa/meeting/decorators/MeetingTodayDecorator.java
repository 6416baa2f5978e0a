/*
 * Matches only the day that was today when the decorator was created, and colours its number.
 */
package com.taltevo.android.oa.meeting.decorators;

import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Draws today's date of the room calendar in the theme colour.
 */
public class MeetingTodayDecorator implements DayViewDecorator {

    /**
     * Captured once at construction, so a calendar left open past midnight keeps marking the
     * earlier day.
     */
    private final CalendarDay today = CalendarDay.today();

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return today.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(0xFF3F7EF5));
    }
}
