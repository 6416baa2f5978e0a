/*
 * Formats a remind's moment for display by comparing its calendar year and day with the current
 * time in the default time zone.
 */
package com.taltevo.android.oa.remind.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The time of an OA remind as its list shows it: "HH:mm" today, "MM-dd HH:mm" this year,
 * "yyyy-MM-dd HH:mm" otherwise; a time of 0 (date only) leaves the time out.
 */
public class OARemindDateUtil {

    public static String formatRemindTime(Long planDate, Long planTime) {
        long date = planDate == null ? 0 : planDate;
        // A null date or time counts as 0, so their sum is the epoch millis being formatted.
        long time = planTime == null ? 0 : planTime;
        Calendar remind = Calendar.getInstance();
        remind.setTimeInMillis(date + time);
        Calendar now = Calendar.getInstance();
        String datePattern;
        // The year is compared first, since the same day-of-year in another year would otherwise
        // read as today.
        if (remind.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            datePattern = "yyyy-MM-dd";
        } else if (remind.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            datePattern = "MM-dd";
        } else {
            datePattern = "";
        }
        // A date-only remind due today still shows "MM-dd", because an empty pattern would print
        // nothing. A timed remind today at 09:30 shows "09:30".
        String pattern = time == 0 ? (datePattern.isEmpty() ? "MM-dd" : datePattern)
                : (datePattern.isEmpty() ? "HH:mm" : datePattern + " HH:mm");
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(date + time));
    }
}
