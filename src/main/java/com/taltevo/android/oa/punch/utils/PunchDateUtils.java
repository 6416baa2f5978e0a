/*
 * Does day arithmetic in the device's default time zone. getDateTimeByTime truncates a time to
 * midnight, and the day tests compare truncated values, so two times match whenever they fall on
 * the same calendar day. The string helpers cut server times to hours and minutes or pad fields to
 * two digits.
 */
package com.taltevo.android.oa.punch.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Day arithmetic of the attendance screens.
 */
public class PunchDateUtils {

    /** The first moment of the day holding the time. */
    public static long getDateTimeByTime(long time) {
        // Calendar.getInstance uses the default zone and locale, so "midnight" is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The first moment of today. */
    public static long getTodayTime() {
        return getDateTimeByTime(System.currentTimeMillis());
    }

    /** True when the time falls on tomorrow. */
    public static boolean isTomorrow(long time) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(getTodayTime());
        // Adding one calendar day rolls over month and year ends, and lands on tomorrow's midnight
        // even across a daylight-saving change, where adding a fixed 24 hours would not.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        return getDateTimeByTime(time) == tomorrow.getTimeInMillis();
    }

    public static boolean isSimpleDate(long time1, long time2) {
        // Same calendar day in the default zone, whatever the hours; times at 00:00 and 23:59 of
        // one day match.
        return getDateTimeByTime(time1) == getDateTimeByTime(time2);
    }

    public static boolean isSimpleYearMonth(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Month alone is not enough: the same month of two different years must not match.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /** "yyyy-MM-dd HH:mm:ss" (the punch's time as the server answers it), "HH:mm:ss" or "HH:mm" cut to "HH:mm"; other text is returned as it is. */
    public static String changeStringHHmm(String time) {
        if (time == null) {
            return "";
        }
        // Only the text after the last space is split, so "x 08:30:15" and "08:30:15" both give
        // "08:30"; text without a colon, such as "abc", leaves one part and is returned whole.
        String[] parts = time.substring(time.lastIndexOf(' ') + 1).split(":");
        return parts.length >= 2 ? parts[0] + ":" + parts[1] : time;
    }

    /** The hour of the time, two digits. */
    public static String getHourStrByTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // "%02d" pads single digits, so hour 7 becomes "07".
        return String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.HOUR_OF_DAY));
    }

    /** The minute of the time, two digits. */
    public static String getMinuteStrByTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MINUTE));
    }
}
