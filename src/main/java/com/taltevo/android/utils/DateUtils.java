/*
 * All formatting and parsing goes through the private format and parse helpers, which build a
 * fresh SimpleDateFormat with Locale.CHINA on every call; the public methods mostly just pick a
 * pattern. The relative-time formatters compare a time with the current clock. They handle the
 * cases closest to now themselves and pass the rest to formatRecent, which picks yesterday, this
 * year or a full date. Day boundaries come from Calendar in the device's default time zone, so one
 * instant can fall on different days on devices set to different zones.
 */
package com.taltevo.android.utils;

import android.content.Context;

import com.taltevo.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting and parsing in the patterns the app shows and the server exchanges
 * ("yyyy-MM-dd", "yyyy-MM-dd HH:mm[:ss]", "yyyy-MM", and Chinese forms such as "yyyy年MM月dd日"),
 * and day arithmetic in the device's time zone. Parsing answers null for text that does not match.
 */
public class DateUtils {

    /**
     * Fixed lengths used for the elapsed-time buckets and for minute comparisons; calendar-day
     * steps go through Calendar instead.
     */
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    private static String format(String pattern, Date date) {
        // A new formatter on every call, because SimpleDateFormat keeps mutable state and is not
        // thread-safe; it formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String format(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    private static Date parse(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over (month 13
            // becomes January of the next year). parse(String) also stops once the pattern is used
            // up, so trailing text is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- Date / millis to text

    /** "yyyy-MM-dd" */
    public static String changeDate2String1(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String changeDate2String3(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** "MM月dd日 HH:mm" */
    public static String changeDate2StringCN(Date date) {
        return format("MM月dd日 HH:mm", date);
    }

    /** "M月d日", for a date in the current year */
    public static String changeDate2StringCN2(Date date) {
        return format("M月d日", date);
    }

    /** "yyyy年M月d日" */
    public static String changeDate2StringCN3(Date date) {
        return format("yyyy年M月d日", date);
    }

    /** "HH:mm" */
    public static String changeDate2StringHourMinutes(Date date) {
        return format("HH:mm", date);
    }

    /** "yyyy年MM月dd日" */
    public static String changeDateStringCN(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    /** "yyyy年MM月" */
    public static String changeDateStringCN1(long millis) {
        return format("yyyy年MM月", millis);
    }

    /** "yyyy年" */
    public static String changeYearStringCN(long millis) {
        return format("yyyy年", millis);
    }

    /** "MM月" */
    public static String changeMonthStrCN(long millis) {
        return format("MM月", millis);
    }

    /** "MM月dd日" */
    public static String changeMonthDayStrCN(long millis) {
        return format("MM月dd日", millis);
    }

    /** The time in the given SimpleDateFormat pattern. */
    public static String changeStringTime(Long millis, String pattern) {
        // Unboxes millis, so a null Long throws NullPointerException; an invalid pattern throws
        // IllegalArgumentException from SimpleDateFormat.
        return format(pattern, millis);
    }

    /** "yyyy-MM-dd" */
    public static String getYearMonthDay(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "yyyy年MM月", for showing a month */
    public static String getYearMonthByTime(long millis) {
        return format("yyyy年MM月", millis);
    }

    /** "yyyy-MM", the month as the server takes it, e.g. "2018-05" */
    public static String getYearMonthByTime1(long millis) {
        return format("yyyy-MM", millis);
    }

    /** "HH:mm" */
    public static String getHourAndMinTime(long millis) {
        return format("HH:mm", millis);
    }

    /** "MM-dd HH:mm" */
    public static String getTimeWithOutYearAndMillis(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss" (the form Timestamp.valueOf reads). */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /** Two digits, e.g. 5 gives "05". */
    public static String formatNum(int num) {
        // Only 0 to 9 get the leading zero: 12 stays "12" and -3 stays "-3".
        return num < 10 && num >= 0 ? "0" + num : String.valueOf(num);
    }

    /** Half-day picker position: 0 is the morning ("上午"), 1 the afternoon ("下午"). */
    public static String getHalfDay(int position) {
        // Any position other than 0 counts as the afternoon.
        return position == 0 ? "上午" : "下午";
    }

    /** Half-hour picker position: 0 is ":00", 1 is ":30"; gives the minutes "00" or "30". */
    public static String getHalfHour(int position) {
        // Any position other than 0 gives "30".
        return position == 0 ? "00" : "30";
    }

    // ---------------------------------------------------------------- relative times

    /**
     * Time of a post or comment: "刚刚" within a minute, "n分钟前" within an hour, "n小时前" on the
     * same day, "昨天 HH:mm", "MM-dd HH:mm" in this year, else "yyyy-MM-dd HH:mm".
     */
    public static String formatTimeForComment(long millis, Context context) {
        long now = System.currentTimeMillis();
        // diff is negative for a time in the future; such times skip the three near-now cases and
        // go straight to formatRecent.
        long diff = now - millis;
        if (diff >= 0 && diff < ONE_MINUTE) {
            return context.getString(R.string.date_just_now);
        }
        if (diff >= 0 && diff < ONE_HOUR) {
            // Whole minutes, rounded down: 119 seconds ago gives 1.
            return context.getString(R.string.date_minutes_ago, (int) (diff / ONE_MINUTE));
        }
        // Reached only for an hour or more ago. The same-day test keeps late-yesterday times out:
        // at 01:00, a time of 22:00 the night before is three hours back but not today, so it
        // becomes "昨天 22:00".
        if (diff >= 0 && isSameDay(millis, now)) {
            // Hours are rounded down too: 90 minutes ago gives 1.
            return context.getString(R.string.date_hours_ago, (int) (diff / ONE_HOUR));
        }
        return formatRecent(millis, now, context, true);
    }

    /**
     * Time in a list: "HH:mm" today, "昨天" yesterday, "MM-dd" in this year, else "yyyy-MM-dd".
     */
    public static String formatTime2String(long millis, Context context) {
        long now = System.currentTimeMillis();
        // Also true for later times today, which show as plain HH:mm.
        if (isSameDay(millis, now)) {
            return format("HH:mm", millis);
        }
        return formatRecent(millis, now, context, false);
    }

    /**
     * Time of a task: "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" in this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatTimeForTask(Date time, Context context) {
        long now = System.currentTimeMillis();
        // time must not be null; its millis are read directly.
        if (isSameDay(time.getTime(), now)) {
            return format("HH:mm", time);
        }
        return formatRecent(time.getTime(), now, context, true);
    }

    private static String formatRecent(long millis, long now, Context context, boolean withTime) {
        // Yesterday is found by stepping the current time back one calendar day, so a
        // daylight-saving change does not shift it.
        if (isSameDay(millis, getNextDay(now, -1))) {
            String yesterday = context.getString(R.string.date_yesterday);
            return withTime ? yesterday + " " + format("HH:mm", millis) : yesterday;
        }
        // Future dates in the current year also take the short form without the year.
        if (isSameYear(new Date(millis), new Date(now))) {
            return format(withTime ? "MM-dd HH:mm" : "MM-dd", millis);
        }
        return format(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", millis);
    }

    // ---------------------------------------------------------------- text to Date / millis

    public static Date changLong2Date(Long millis) {
        // Unboxing: a null Long throws NullPointerException.
        return new Date(millis);
    }

    /** Parses "yyyy-MM-dd" (text after the date is ignored); null if it does not match. */
    public static Date changeStringToDate(String text) {
        return parse("yyyy-MM-dd", text);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; null if it does not match. */
    public static Date changeString2DateDetail(String text) {
        return parse("yyyy-MM-dd HH:mm:ss", text);
    }

    /** Parses "yyyy-MM-dd HH:mm"; null if it does not match. */
    public static Date changeString2DateDetail2(String text) {
        return parse("yyyy-MM-dd HH:mm", text);
    }

    /** The first moment of the month "yyyy-MM" (e.g. "2018-05"); 0 if it does not match. */
    public static long getTimeByYearMonthStr(String yearMonth) {
        // Returns 0 for null or unmatched text, which a caller cannot tell apart from the epoch
        // itself; a match gives local midnight on the first day of that month.
        Date date = parse("yyyy-MM", yearMonth);
        return date == null ? 0 : date.getTime();
    }

    /** A time stored as its millisecond number in text, e.g. "1600000000000". */
    public static Long timeStrToSecond(String text) {
        // Throws NumberFormatException for text that is not a whole number and
        // NullPointerException for null, unlike the parsers above, which return null.
        return Long.valueOf(text.trim());
    }

    // ---------------------------------------------------------------- day arithmetic

    /** The start (00:00:00.000) of the day of the time. */
    public static long getDayMinTimes(long millis) {
        // Calendar.getInstance uses the default time zone and locale, so the result is local
        // midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The start (00:00) of the day of the time. */
    public static long getDayStartTime(long millis) {
        return getDayMinTimes(millis);
    }

    /** The same time of day, days later (earlier when negative). */
    public static long getNextDay(long millis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Adding to DAY_OF_MONTH rolls over into the next month and year (the last day of a month
        // plus one is the first of the next), and it keeps the clock time across daylight-saving
        // changes.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    public static boolean isSameDay(long millis1, long millis2) {
        // Compares local midnights, so any two times on the same local day match.
        return getDayMinTimes(millis1) == getDayMinTimes(millis2);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        return isSameDay(date1.getTime(), date2.getTime());
    }

    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        // Reads each calendar in its own time zone, so two calendars set to different zones are
        // compared by their local dates.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Both calendars use the default zone, so the years compared are local years.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /** True when both times fall in the same minute of the same day. */
    public static boolean isSameMinute(Date date1, Date date2) {
        // Integer division buckets the epoch millis into whole minutes: 10:00:59.999 and
        // 10:01:00.000 fall in different minutes though they are a millisecond apart.
        return date1.getTime() / ONE_MINUTE == date2.getTime() / ONE_MINUTE;
    }
}
