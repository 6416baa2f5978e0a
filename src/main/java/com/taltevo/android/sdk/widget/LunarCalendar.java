/*
 * Converts a Gregorian Date once, in solar2Lunar, to the lunar year within the cycle, month, leap
 * flag and day, using ICU's ChineseCalendar. The fields are final, so getLunar only formats them
 * with the fixed character tables.
 */
package com.taltevo.android.sdk.widget;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * A date of the Chinese lunar calendar (computed by the platform's ICU ChineseCalendar), written the
 * way calendars show it, e.g. "腊月初八" or with the year "甲辰年腊月初八".
 */
public class LunarCalendar {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

    private final int cycleYear;
    private final int month;
    private final boolean leapMonth;
    private final int day;

    private LunarCalendar(int cycleYear, int month, boolean leapMonth, int day) {
        this.cycleYear = cycleYear;
        this.month = month;
        this.leapMonth = leapMonth;
        this.day = day;
    }

    public static LunarCalendar solar2Lunar(Date date) {
        // A null date means the current time.
        ChineseCalendar calendar = new ChineseCalendar(date == null ? new Date() : date);
        // ICU's MONTH is zero-based, hence the +1; its YEAR field is the year within the 60-year
        // cycle, from 1 to 60.
        return new LunarCalendar(calendar.get(ChineseCalendar.YEAR), calendar.get(ChineseCalendar.MONTH) + 1,
                calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1, calendar.get(ChineseCalendar.DAY_OF_MONTH));
    }

    /**
     * The lunar month and day ("闰四月十五") when monthDayOnly, else with the sexagenary year in
     * front ("甲辰年四月十五").
     */
    public String getLunar(boolean monthDayOnly) {
        String monthDay = (leapMonth ? "闰" : "") + MONTHS[month - 1] + "月" + dayName(day);
        if (monthDayOnly) {
            return monthDay;
        }
        // Cycle year 1 maps to the first stem and first branch. Year 41 gives index 40, stem 40 %
        // 10 = 0 (the first) and branch 40 % 12 = 4 (the fifth).
        int index = cycleYear - 1;
        return "" + STEMS.charAt(index % 10) + BRANCHES.charAt(index % 12) + "年" + monthDay;
    }

    private static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // A tens prefix plus a unit digit: day 15 gives DAY_TENS[1] followed by DIGITS[4]. Days
        // 10, 20 and 30 are handled above, because day % 10 - 1 would be -1 for them.
        return DAY_TENS[day / 10] + DIGITS[day % 10 - 1];
    }
}
