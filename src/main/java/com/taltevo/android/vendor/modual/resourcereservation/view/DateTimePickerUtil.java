/*
 * Opens a DateTimePicker set up for one rental unit (hour, day, half day, week or month) and wraps
 * its raw callback. The caller gets a start timestamp aligned to that unit, plus its display text.
 * Each show method builds the picker with the given minimum time and start value, shows it through
 * the shared show helper and returns the open dialog. Week and month results are moved to the
 * start of their period after the pick, so their text always covers a whole period.
 */
package com.taltevo.android.vendor.modual.resourcereservation.view;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows the pickers of the reservation time filter for each rental type and formats their result
 * as the list shows it.
 */
public class DateTimePickerUtil {
    public static final String STRING_PERIOD_AM = "AM";
    public static final String STRING_PERIOD_PM = "PM";
    public static final String STRING_PERIOD_NIGHT = "NIGHT";

    public interface OnPickResultListener {
        /** result: start of the picked period; resultFormat: its text. */
        void onResult(DateTimePicker dateTimePicker, long result, String resultFormat);
    }

    /**
     * A new formatter is built on each call, in the device locale and the default time zone, so no
     * SimpleDateFormat instance is shared, since that class is not thread-safe.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }

    public static DateTimePicker showHourPicker(Activity activity, long now, long value, final OnPickResultListener listener) {
        // The labels run from 00:00 to 23:00, so index i is hour i; DateTimePicker relies on this
        // when it sets the hour from the wheel index.
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = String.format(Locale.getDefault(), "%02d:00", i);
        }
        return show(new DateTimePicker(activity, DateTimePicker.MODE_HOUR, now, value, hours,
                (picker, result, extra) -> listener.onResult(picker, result, format("yyyy/MM/dd HH:mm", result))));
    }

    public static DateTimePicker showDayPicker(Activity activity, long now, long value, final OnPickResultListener listener) {
        return show(new DateTimePicker(activity, DateTimePicker.MODE_DAY, now, value, null,
                (picker, result, extra) -> listener.onResult(picker, result, format("yyyy/MM/dd", result))));
    }

    /** The text ends with the period (AM, PM or NIGHT), separated by a space. */
    public static DateTimePicker showHalfDayPicker(Activity activity, long now, long value, final OnPickResultListener listener) {
        // The order matters because the picker hands back only the wheel index, and the label is
        // looked up here: index 2 gives NIGHT. The timestamp stays at midnight of the day, so the
        // period exists only in the text.
        final String[] periods = {STRING_PERIOD_AM, STRING_PERIOD_PM, STRING_PERIOD_NIGHT};
        return show(new DateTimePicker(activity, DateTimePicker.MODE_HALF_DAY, now, value, periods,
                (picker, result, extra) -> listener.onResult(picker, result, format("yyyy/MM/dd", result) + " " + periods[extra])));
    }

    /** The result is the Monday of the picked week; the text is "first day-last day". */
    public static DateTimePicker showWeekPicker(Activity activity, long now, long value, final OnPickResultListener listener) {
        return show(new DateTimePicker(activity, DateTimePicker.MODE_DAY, now, value, null, (picker, result, extra) -> {
            Calendar calendar = Calendar.getInstance();
            // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday moves back
            // within the same week: a picked Sunday goes to the Monday six days earlier, and a
            // picked Wednesday to the Monday two days earlier.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setTimeInMillis(result);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            long start = calendar.getTimeInMillis();
            // Six days after the Monday is the Sunday, so the text runs from Monday to Sunday
            // while the reported result stays the Monday.
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            listener.onResult(picker, start, format("yyyy/MM/dd", start) + "-" + format("yyyy/MM/dd", calendar.getTimeInMillis()));
        }));
    }

    /** The result is the first day of the picked month. */
    public static DateTimePicker showMonthPicker(Activity activity, long now, long value, final OnPickResultListener listener) {
        return show(new DateTimePicker(activity, DateTimePicker.MODE_DAY, now, value, null, (picker, result, extra) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(result);
            // Only the day field changes and the picked time of midnight is kept, so the result is
            // midnight on the first day of that month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            listener.onResult(picker, calendar.getTimeInMillis(), format("yyyy/MM", calendar.getTimeInMillis()));
        }));
    }

    /**
     * The dialog is shown before it is returned, so callers always get a dialog that is already on
     * screen.
     */
    private static DateTimePicker show(DateTimePicker picker) {
        picker.show();
        return picker;
    }
}
