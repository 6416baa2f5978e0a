/*
 * Turns millisecond timestamps into display strings for work reports, using five shared
 * SimpleDateFormat instances whose patterns come from string resources. The formatters are built
 * when the class loads, so TaltevoApp.getContext() must already return a usable context by the
 * first call. formatTime2WorkReportTime picks a day, week-range or month form by report type, and
 * factoryWeekDate builds a similar week range. Each remaining method applies a single formatter.
 */
package com.taltevo.android.oa.workreport.utils;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.officeauto.rest.workReport.WorkReportType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WorkReportDateUtil {
    private static final String TAG = WorkReportDateUtil.class.getSimpleName();
    private static final SimpleDateFormat MMDD = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.oa_report_date_format_1));
    private static final SimpleDateFormat YYYYMM = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.oa_report_date_format_2));
    private static final SimpleDateFormat YYYYMDHHMM = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.oa_report_date_format_3));
    private static final SimpleDateFormat YYYYMMDD2 = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.oa_report_date_format_4));
    private static final SimpleDateFormat YYYYMMDDHHMM = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.oa_report_date_format_5));

    /**
     * Falls back to DAY when fromCode returns null for an unrecognised code. Monday is set as the
     * first day of the week, so the WEEK case snaps to the Monday of the same week: a Sunday
     * timestamp moves back six days rather than forward one. The WEEK result is that Monday and
     * the following Sunday joined by ～, and adding six days rolls over month ends correctly. A
     * type matched by no case returns an empty string.
     */
    public static String formatTime2WorkReportTime(long time, Byte reportType) {
        WorkReportType type = WorkReportType.fromCode(reportType);
        if (type == null) {
            type = WorkReportType.DAY;
        }
        StringBuffer sb = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(time);
        switch (type) {
            case DAY:
                sb.append(MMDD.format(calendar.getTime()));
                break;
            case WEEK:
                // 周一
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                sb.append(MMDD.format(calendar.getTime())).append("～");
                // 周日
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                sb.append(MMDD.format(calendar.getTime()));
                break;
            case MONTH:
                sb.append(YYYYMM.format(calendar.getTime()));
                break;
        }
        return sb.toString();
    }

    /**
     * Builds the same Monday-to-Sunday range as the WEEK case above, but formats the Monday with
     * YYYYMMDD2 and the Sunday with MMDD.
     */
    public static String factoryWeekDate(long time) {
        // 周一
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        StringBuffer sb = new StringBuffer();
        sb.append(YYYYMMDD2.format(calendar.getTime()));
        sb.append("～");
        // 周日
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        sb.append(MMDD.format(calendar.getTime()));
        return sb.toString();
    }

    public static String formatMMDD(long time) {
        return MMDD.format(new Date(time));
    }

    public static String formatYYYYMMDDHHMM(long time) {
        return YYYYMMDDHHMM.format(new Date(time));
    }

    public static String formatYYYYMDHHMM(long time) {
        return YYYYMDHHMM.format(new Date(time));
    }

    public static String factoryMonthDate(long time) {
        return YYYYMM.format(new Date(time));
    }

    public static String factoryDayDate(long time) {
        return YYYYMMDD2.format(new Date(time));
    }
}
