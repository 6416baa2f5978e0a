/*
 * Every day comparison goes through getOneDayMinTimes, which maps a moment to its local midnight;
 * subtracting that midnight gives a time of day. The formatting helpers build the strings of the
 * meeting screens from either kind of value, and the booking helpers count 15-minute cells to find
 * the first bookable time and how much of the bar has passed. All results use the device's default
 * time zone and locale, and those that depend on now read the clock on each call, so two calls can
 * differ.
 */
package com.taltevo.android.oa.meeting.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times of the meeting screens. Times of day (a room's opening hours, a booking's begin
 * and end) are milliseconds after midnight; bookings go in 15-minute cells.
 */
public class DateHelper {

    public static final long ONE_DAY = 86400000L;
    /**
     * 900,000 ms; a day has 96 cells.
     */
    public static final long ONE_CELL = 15 * 60 * 1000L;
    /** The booking bar of a room row runs from 08:00 to 20:00. */
    private static final long BAR_BEGIN = 8 * 3600000L;
    /**
     * 12 hours of 4 cells each, 08:00 to 20:00.
     */
    private static final int BAR_CELLS = 48;
    /** How many days ahead a room can be booked. */
    private static final int MAX_DAYS = 30;

    /**
     * A new formatter on every call, so no formatter instance is shared; it uses the default
     * locale and time zone.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** The first moment of the day holding the time. */
    public static long getOneDayMinTimes(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The time of day of the moment, in ms after midnight. */
    public static long getHhmmssByTime(long time) {
        // Example: 14:35 gives 52,500,000.
        return time - getOneDayMinTimes(time);
    }

    public static boolean isSampleday(long time1, long time2) {
        return getOneDayMinTimes(time1) == getOneDayMinTimes(time2);
    }

    public static boolean isNowDay(long time) {
        return isSampleday(time, System.currentTimeMillis());
    }

    /** Today, at the current time. */
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /** The last day that can be booked, MAX_DAYS after today. */
    public static Calendar getMaximumCalendar() {
        // Starts from today's midnight, so the result is midnight 30 days ahead, not the current
        // time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getOneDayMinTimes(System.currentTimeMillis()));
        calendar.add(Calendar.DAY_OF_MONTH, MAX_DAYS);
        return calendar;
    }

    /** A time of day (ms after midnight) as "HH:mm"; 24:00 for the end of the day. */
    public static String getTimeStrByLong(long timeOfDay) {
        // Seconds are dropped: 30,600,000 gives 510 minutes, "08:30", and 86,400,000 gives 1440
        // minutes, "24:00".
        long minutes = timeOfDay / 60000L;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** "HH:mm" of a moment. */
    public static String getHHMMByTimes(long time) {
        return format("HH:mm", time);
    }

    public static String getStrByDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String getStrByLong2(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** The weekday name of the date. */
    public static String getWeekOfDate(Date date) {
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
    }

    /** A meeting's time: "yyyy-MM-dd HH:mm~HH:mm", or with both dates when it spans days. */
    public static String getMyMeetingDate(long beginTime, long endTime) {
        if (isSampleday(beginTime, endTime)) {
            return format("yyyy-MM-dd HH:mm", beginTime) + "~" + format("HH:mm", endTime);
        }
        return format("yyyy-MM-dd HH:mm", beginTime) + "~" + format("yyyy-MM-dd HH:mm", endTime);
    }

    /** The day header of the room time popup: "MM-dd EEE". */
    public static String getMeetingDate(long time) {
        return format("MM-dd EEE", time);
    }

    /** The chosen slot of the room schedule: "HH:mm~HH:mm". */
    public static String getMeetingRoomDtlTime(long startTimes, long endTimes) {
        return format("HH:mm", startTimes) + "~" + format("HH:mm", endTimes);
    }

    /** The chosen day of the room schedule: "yyyy-MM-dd EEE". */
    public static String getMeetingRoomDtlDate(long startTimes) {
        return format("yyyy-MM-dd EEE", startTimes);
    }

    /** A booking in the locked-room popup: its date and its times of day. */
    public static String getMeetingRoomPopDate(long meetingDate, long beginTime, long endTime) {
        // beginTime and endTime are times of day, not moments, so they go through getTimeStrByLong
        // instead of the formatter; only meetingDate is a moment.
        return format("yyyy-MM-dd EEE", meetingDate) + " " + getTimeStrByLong(beginTime) + "~" + getTimeStrByLong(endTime);
    }

    /** The day column (0 for the query day) that a meeting date falls in. */
    public static int getRowByDate(long meetingDate, long queryTime) {
        // Midnights are compared so the times of day drop out: a meeting two days after the query
        // day gives 2, one a day before gives -1.
        return (int) ((getOneDayMinTimes(meetingDate) - getOneDayMinTimes(queryTime)) / ONE_DAY);
    }

    /**
     * The first bookable time of day on the day of times: the room's opening time, or on today
     * the next quarter hour after now when that is later.
     */
    public static Long getCanEditBeginTime(Long openBeginTime, long times) {
        // No opening time counts as midnight.
        long begin = openBeginTime == null ? 0 : openBeginTime;
        if (!isNowDay(times)) {
            return begin;
        }
        long now = getHhmmssByTime(System.currentTimeMillis());
        // Rounds up to the next quarter hour, always strictly later: 10:07 is 36,420,000 ms, 40
        // whole cells, so 41 cells, 10:15; at exactly 10:15 it gives 10:30.
        long nextCell = (now / ONE_CELL + 1) * ONE_CELL;
        return Math.max(begin, nextCell);
    }

    /**
     * How many 15-minute cells of the 08:00-20:00 booking bar are past on the day of startTime:
     * none for a later day, all for an earlier one.
     */
    public static int getCurrentCellPosition(Long startTime) {
        long now = System.currentTimeMillis();
        // A null startTime means today.
        long day = getOneDayMinTimes(startTime == null ? now : startTime);
        long today = getOneDayMinTimes(now);
        if (day > today) {
            return 0;
        }
        if (day < today) {
            return BAR_CELLS;
        }
        long passed = getHhmmssByTime(now) - BAR_BEGIN;
        // Before 08:00 nothing is past.
        if (passed <= 0) {
            return 0;
        }
        // Partial cells count as past: at 09:20, 80 minutes gives 4,800,000 / 900,000 = 5.33,
        // rounded up to 6; after 20:00 the count stops at 48.
        return (int) Math.min(BAR_CELLS, (passed + ONE_CELL - 1) / ONE_CELL);
    }
}
