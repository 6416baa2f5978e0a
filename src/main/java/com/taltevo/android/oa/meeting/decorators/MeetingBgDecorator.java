/*
 * Decorates every day, so each cell gets the same background that changes with state: a blue oval
 * when checked or pressed, transparent otherwise.
 */
package com.taltevo.android.oa.meeting.decorators;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Gives every day of the room calendar its selection look: a filled round tile, as wide as the
 * day cell (setWidth), behind the selected day.
 */
public class MeetingBgDecorator implements DayViewDecorator {

    private final Context context;
    /**
     * Stays 0 until setWidth runs, and in that case decorate leaves the oval without a fixed size.
     */
    private int width;

    public MeetingBgDecorator(Context context) {
        this.context = context;
    }

    /**
     * Only read inside decorate, so a width set after the decorator was applied takes effect the
     * next time decorate runs.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        GradientDrawable selected = new GradientDrawable();
        selected.setShape(GradientDrawable.OVAL);
        selected.setColor(0xFF3F7EF5);
        if (width > 0) {
            selected.setSize(width, width);
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        // A state list returns the first entry that matches, and an empty state set matches
        // anything, so this fallback must stay last or it would hide the oval.
        drawable.addState(new int[]{}, new ColorDrawable(0x00000000));
        view.setSelectionDrawable(drawable);
    }
}
