/*
 * Holds the first day's start-of-day millis and one date label per day up to the last day. The
 * other days are never stored but derived: indexOf turns a time into a day count from firstDay,
 * and dayAt adds a count of calendar days back onto it. around builds the range a year on either
 * side of a time.
 */
package com.taltevo.android.oa.base.picker.form;

import android.content.Context;

import com.taltevo.android.R;

import java.util.Calendar;

/**
 * The day wheel the form date pickers share: days from min to max, labelled by date.
 */
final class FormPickerDays {

    final long firstDay;
    final String[] labels;

    FormPickerDays(Context context, long minTime, long maxTime) {
        Calendar cursor = startOfDay(minTime);
        firstDay = cursor.getTimeInMillis();
        long last = startOfDay(maxTime).getTimeInMillis();
        // Divides by 86400000 and rounds, so a 23- or 25-hour day across a daylight-saving change
        // still counts as one day. There is at least one entry even when max is before min. First
        // Mar 1 and last Mar 3 give 2 + 1 = 3 labels.
        int count = (int) Math.max(1, Math.round((last - firstDay) / 86400000d) + 1);
        labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = context.getString(R.string.oa_picker_year_month_day, cursor.get(Calendar.YEAR),
                    cursor.get(Calendar.MONTH) + 1, cursor.get(Calendar.DAY_OF_MONTH));
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    int indexOf(long time) {
        long day = startOfDay(time).getTimeInMillis();
        // May fall outside 0..labels.length-1 for a time beyond the range; the pickers pass it to
        // setValues, which clamps it.
        return (int) Math.round((day - firstDay) / 86400000d);
    }

    long dayAt(int index) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(firstDay);
        day.add(Calendar.DAY_OF_MONTH, index);
        return day.getTimeInMillis();
    }

    static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** A year back and a year ahead of the time (or of now when the time is 0). */
    static FormPickerDays around(Context context, long time) {
        long center = time > 0 ? time : System.currentTimeMillis();
        long year = 365L * 86400000L;
        return new FormPickerDays(context, center - year, center + year);
    }
}
