/*
 * Picks a pattern by comparing the timestamp's year, then its day of the year, with the current
 * time in the default time zone.
 */
package com.taltevo.android.oa.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Short times for OA lists: "HH:mm" today, "MM-dd HH:mm" earlier this year, "yyyy-MM-dd HH:mm"
 * before that.
 */
public class OADateUtils {

    public static String formatTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        String pattern;
        // Year is checked first, because day of year alone matches the same calendar date in
        // different years.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time.getTime());
    }
}
