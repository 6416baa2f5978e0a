/*
 * Formats millisecond times as day labels, choosing today, yesterday, this year or an earlier year
 * through DateUtils and falling back to getDateFromMill's patterns. Every call builds its own
 * SimpleDateFormat, so calls on different threads share no formatter, and times are shown in the
 * device's default time zone.
 */
package com.taltevo.android.utils;

import android.content.Context;

import com.taltevo.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for display.
 */
public class TimeUtils {

    /**
     * The date of the time, "yyyy-MM-dd" with the year or "MM-dd" without.
     */
    public static String getDateFromMill(Context context, long millis, boolean withYear) {
        // The context parameter is not used here; Locale.CHINA fixes the digits only, and the time
        // zone is the device default.
        return new SimpleDateFormat(withYear ? "yyyy-MM-dd" : "MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * The day without the time: "今天", "昨天", "MM-dd" in this year, else "yyyy-MM-dd".
     */
    public static String getDisplayWithOutHourMinutes(Context context, long millis) {
        long now = System.currentTimeMillis();
        // Today is tested first, so it wins over yesterday when both would match.
        if (DateUtils.isSameDay(millis, now)) {
            return context.getString(R.string.date_today);
        }
        // Yesterday is tested against DateUtils.getNextDay(now, -1), a time one day before now.
        if (DateUtils.isSameDay(millis, DateUtils.getNextDay(now, -1))) {
            return context.getString(R.string.date_yesterday);
        }
        boolean thisYear = DateUtils.isSameYear(new Date(millis), new Date(now));
        // The year is shown only for another year: a time earlier this year gives MM-dd, one in an
        // earlier year gives yyyy-MM-dd.
        return getDateFromMill(context, millis, !thisYear);
    }

    /**
     * The time of a post: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" in this year, else
     * "yyyy-MM-dd HH:mm"; empty when there is no time.
     */
    public static String format4Post(Long millis, Context context) {
        // A null Long gives an empty label instead of failing when it is unboxed.
        if (millis == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        // The HH:mm part is formatted once and reused by every branch below.
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
        if (DateUtils.isSameDay(millis, now)) {
            return time;
        }
        if (DateUtils.isSameDay(millis, DateUtils.getNextDay(now, -1))) {
            return context.getString(R.string.date_yesterday) + " " + time;
        }
        boolean thisYear = DateUtils.isSameYear(new Date(millis), new Date(now));
        return getDateFromMill(context, millis, !thisYear) + " " + time;
    }
}
