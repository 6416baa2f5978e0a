/*
 * Static helpers for the punch screens. They launch a location or wifi upload fragment, turn punch
 * and approval status codes into localised strings, and format times as hour and minute with
 * yesterday or next-day prefixes. They also wrap tab names into TabItem objects and compute the
 * distance between two coordinates. Two kinds of time values are handled: epoch timestamps,
 * formatted through Calendar and SimpleDateFormat in the default time zone, and millisecond
 * offsets from the start of a day, where one day or more means the next day. All strings come from
 * TaltevoApp's context resources.
 */
package com.taltevo.android.oa.punch.utils;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.punch.fragment.UploadLocateInfoFragment;
import com.taltevo.android.oa.punch.fragment.UploadWifiInfoFragment;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.officeauto.rest.approval.ApprovalStatus;
import com.taltevo.officeauto.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchLogDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PunchUtils {
    /**
     * The byte under "type" selects the screen: 0, which is also the default when the key is
     * absent, opens the location upload and any other value opens the wifi upload; the same bundle
     * is passed on.
     */
    public static void actionpunchClockTool(Context context, Bundle bundle) {
        byte locationType = bundle.getByte("type", (byte) 0);
        switch (locationType) {
            case 0:
                FragmentLaunch.launch(context, UploadLocateInfoFragment.class.getName(), bundle);
                break;
            default:
                //wifi打卡，热点信息
                FragmentLaunch.launch(context, UploadWifiInfoFragment.class.getName(), bundle);
                break;
        }
    }


    /**
     * A null status returns false instead of being unboxed.
     */
    public static boolean isPunchNormal(Byte punchStatus) {
        if (punchStatus!=null&&punchStatus == PunchStatus.NORMAL.getCode()) {
            return true;
        }
        return false;
    }

    /**
     * Codes are checked one after another; the forgot-on-duty and forgot-off-duty codes share one
     * string, and a code matching none returns an empty string.
     */
    public static String getPunchStatus(Byte punchStatus) {
        if (punchStatus == PunchStatus.NORMAL.getCode()) {
            return TaltevoApp.getContext().getString(R.string.oa_punch_normal);
        }
        if (punchStatus == PunchStatus.BELATE.getCode()) {
            return TaltevoApp.getContext().getString(R.string.oa_punch_late);
        }
        if (punchStatus == PunchStatus.LEAVEEARLY.getCode()) {
            return TaltevoApp.getContext().getString(R.string.oa_punch_leave_early);
        }
        if (punchStatus == PunchStatus.UNPUNCH.getCode()) {
            return TaltevoApp.getContext().getString(R.string.oa_punch_unpunch);
        }
        if (punchStatus == PunchStatus.BLANDLE.getCode()) {
            return TaltevoApp.getContext().getString(R.string.oa_punch_blandle);
        }
        if (punchStatus == PunchStatus.FORGOT_ON_DUTY.getCode() || punchStatus == PunchStatus.FORGOT_OFF_DUTY.getCode()) {
            return TaltevoApp.getContext().getString(R.string.oa_punch_forgot_duty);
        }
        if (punchStatus == PunchStatus.RESIGNED.getCode()) {
            return TaltevoApp.getContext().getString(R.string.oa_punch_resigned);
        }
        if (punchStatus == PunchStatus.NONENTRY.getCode()) {
            return TaltevoApp.getContext().getString(R.string.oa_punch_nonentry);
        }
        if (punchStatus == PunchStatus.NOTWORKDAY.getCode()) {
            return TaltevoApp.getContext().getString(R.string.oa_punch_not_work_day);
        }
        if (punchStatus == PunchStatus.BELATE_AND_FORGOT.getCode()) {
            return TaltevoApp.getContext().getString(R.string.oa_punch_belate_and_forgot);
        }
        return "";
    }

    /**
     * 获取审批状态
     */
    public static String getApprovalStatus(Byte status) {
        // Null returns an empty string, and so does any code other than waiting, agreed or
        // rejected.
        if (null == status) {
            return "";
        }
        //审批返回
        String approval = "";
        if (status == ApprovalStatus.WAITING_FOR_APPROVING.getCode()) {
            approval = TaltevoApp.getContext().getString(R.string.waiting_for_approval);
        } else if (status == ApprovalStatus.AGREEMENT.getCode()) {
            approval = TaltevoApp.getContext().getString(R.string.oa_punch_through);
        } else if (status == ApprovalStatus.REJECTION.getCode()) {
            approval = TaltevoApp.getContext().getString(R.string.approval_reject);
        }
        return approval;
    }

    /**
     * Reads the first two punch logs, so the list must hold at least two entries. The "kk" pattern
     * gives hours 1 to 24, so a punch at midnight prints as 24:xx. A null or zero time is skipped,
     * and the slash is added only when both times are present. For example, 09:00 with a second
     * time of 0 gives "09:00", and two empty times give R.string.none.
     */
    public static String formatPunchRecord(Context context, PunchIntevalLogDTO dto) {
        SimpleDateFormat format = new SimpleDateFormat("kk:mm");
        List<PunchLogDTO> punchLogs = dto.getPunchLogs();
        Long onePunchTime = punchLogs.get(0).getPunchTime();
        Long twoPunchTime = punchLogs.get(1).getPunchTime();
        Calendar calendar = Calendar.getInstance();
        StringBuilder builder = new StringBuilder();
        if (onePunchTime != null && onePunchTime != 0) {
            calendar.setTimeInMillis(onePunchTime);
            builder.append(format.format(calendar.getTime()));
        }
        if (builder.length() != 0 && (twoPunchTime != null && twoPunchTime != 0)) {
            builder.append("/");
        }
        if (twoPunchTime != null && twoPunchTime != 0) {
            calendar.setTimeInMillis(twoPunchTime);
            builder.append(format.format(calendar.getTime()));
        }
        if (builder.length() == 0) {
            //补充文案 “无”
            builder.append(context.getString(R.string.none));
        }

        return builder.toString();
    }

    /**
     * 格式化时间
     */
    public static String formatTime(int value) {
        // Pads values below 10 with a leading zero: 5 gives "05" and 12 gives "12". Negative
        // values also get the zero, so -3 gives "0-3".
        return (value > 9 ? "" : "0") + value;
    }


    /**
     * 把时间戳转为hh:mm格式
     */
    public static String getHHMMByTimestamp(long time) {
        // A 24-hour pattern formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    /**
     * @param snow 当前计算时间
     * @param time 指定时间
     */
    public static String getPreHHMMByTimestamp(long snow, long time) {
        // Both timestamps are cut to local midnight and their days compared. If time falls on any
        // earlier day than snow, it gets the yesterday prefix; a later day gets the next-day
        // prefix; the same day gets no prefix.
        StringBuilder builder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(snow);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The Date(int, int, int) constructor takes the year minus 1900 and builds local midnight,
        // which removes the time of day before the comparison.
        long now = new Date(year - 1900, month, day).getTime();
        calendar.setTimeInMillis(time);

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        long current = new Date(currentYear - 1900, currentMonth, currentDay).getTime();

        if (now > current) {
            builder.append(TaltevoApp.getContext().getString(R.string.oa_punch_yesterday_space));
        } else if (now < current) {
            builder.append(TaltevoApp.getContext().getString(R.string.oa_punch_next_day_space));
        }

        builder.append(getHHMMByTimestamp(time));

        return builder.toString();
    }

    /**
     * Only the last factor is long, but the int part before it (3,600,000) fits in an int, so the
     * product is correct.
     */
    private static final long DAY_MILLISECOND = 1000 * 60 * 60 * 24L;
    private static final long HOUR_MILLISECOND = 1000 * 60 * 60L;
    private static final long MINUTE_MILLISECOND = 1000 * 60L;
    private static final long SECOND_MILLISECOND = 1000L;

    /**
     * 按毫秒获取小时
     */
    public static long getHour(long time) {
        // No modulo is applied, so hours can pass 23: 90,000,000 ms gives 25.
        long hour = (time / HOUR_MILLISECOND);
        return hour;
    }

    /**
     * 按毫秒获取分钟
     */
    public static long getMinute(long time) {
        // Minutes within the hour: 5,400,000 ms is 90 whole minutes, and 90 % 60 gives 30.
        long minute =((time / MINUTE_MILLISECOND) % 60);
        return minute;
    }

    /**
     * 获取秒
     */
    public static long getSecond(long time) {
        // Seconds within the minute; a second "% 60" does not change the result.
        long second = ((time / SECOND_MILLISECOND) % 60 % 60);
        return second;
    }

    /**
     * 按毫秒转hh:mm格式
     */
    public static String getHHMMByMillisecond(long time) {
        // Whole days are removed first, so 90,000,000 ms becomes 3,600,000 and formats as "01:00".
        long currentTime = time % DAY_MILLISECOND;
        StringBuilder builder = new StringBuilder();
        long hour = PunchUtils.getHour(currentTime);
        if (hour < 10) {
            builder.append(0);
            builder.append(hour);
        } else {
            builder.append(hour);
        }
        builder.append(":");
        long minute = PunchUtils.getMinute(currentTime);
        if (minute < 10) {
            builder.append(0);
            builder.append(minute);
        } else {
            builder.append(minute);
        }
        return builder.toString();
    }

    /**
     * 超过一天时返回“次日”前缀
     */
    public static String getTomorrow(long time) {
        StringBuilder builder = new StringBuilder();
        // Adds the next-day prefix for any offset of at least 86,400,000 ms.
        if ((time / PunchUtils.DAY_MILLISECOND) > 0) {
            builder.append(TaltevoApp.getContext().getString(R.string.oa_punch_next_day_space));
        }
        return builder.toString();
    }

    /**
     * True from exactly one day (86,400,000 ms) upward.
     */
    public static boolean isMoreOneDay(long time) {
        return (time / DAY_MILLISECOND) > 0 ? true : false;
    }

    /**
     * For example, 93,600,000 ms (26 hours) gives the next-day prefix followed by "02:00".
     */
    public static String getPreHHMMByMillisecond(long time) {
        StringBuilder builder = new StringBuilder();
        builder.append(getTomorrow(time));
        builder.append(getHHMMByMillisecond(time));
        return builder.toString();
    }

    /**
     * @param now  计算对象
     * @param time 指定对象
     */
    public static String getPreHHMMByMillisecond(long now, long time) {
        //先计算
        String pre = getPreByMillisecond(now, time);
        // time is an offset into the day, so only its hour and minute are printed, after the
        // prefix chosen from now.
        String hhmmByMillisecond = getHHMMByMillisecond(time);
        //加上前缀
        return pre + hhmmByMillisecond;
    }

    /**
     * 根据毫秒计算前缀日期
     *
     * @param time 指定时间 long
     * @param now  计算对象
     */
    public static String getPreByMillisecond(long now, long time) {
        // Compares today's local midnight, taken from the current clock and not a parameter, with
        // the local midnight of now's day. If now's day is before today, the yesterday prefix is
        // added only when time is under one day. If now's day is after today, the next-day prefix
        // is always added. On the same day, the next-day prefix appears only when time is one day
        // or more. For example, now set to yesterday with time at 30 hours gives no prefix.
        StringBuilder builder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        long nowtime = new Date(year - 1900, month, day).getTime();
        calendar.setTimeInMillis(now);

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        long current = new Date(currentYear - 1900, currentMonth, currentDay).getTime();

        // Whole days contained in the time offset; 0 means it lies within the first day.
        long dayOffset = time / PunchUtils.DAY_MILLISECOND;
        if (nowtime > current) {
            //昨天
            if (dayOffset == 0) {
                builder.append(TaltevoApp.getContext().getString(R.string.oa_punch_yesterday_space));
            }
        } else if (nowtime < current) {
            //明天
            builder.append(TaltevoApp.getContext().getString(R.string.oa_punch_next_day_space));
        } else {
            //今天
            if (dayOffset > 0) {
                builder.append(TaltevoApp.getContext().getString(R.string.oa_punch_next_day_space));
            }
        }
        return builder.toString();
    }

    /**
     * Id and position are both the list index, and an empty list gives an empty result.
     */
    public static List<TabItem> wrap(List<String> tabs) {
        List<TabItem> tabItems = new ArrayList<>();
        if (tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                TabItem tabItem = new TabItem();
                tabItem.setId(i);
                tabItem.setPosition(i);
                tabItem.setName(tabs.get(i));
                tabItems.add(tabItem);
            }
        }

        return tabItems;
    }

    /**
     * 计算距离
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        // The radius is in metres, so the result is in metres. The code computes s =
        // 2·asin(sqrt(sin²(Δlon/2) + cos(radLon1)·cos(radLon2)·sin²(Δlat/2))) times the radius.
        // Identical points give 0. The value is rounded to four decimals, so 12.345678 becomes
        // 12.3457.
        double EARTH_RADIUS = 6378137;
        double radLon1 = angle2Radian(lon1);
        double radLon2 = angle2Radian(lon2);
        double radLat1 = angle2Radian(lat1);
        double radLat2 = angle2Radian(lat2);

        double a = radLat1 - radLat2;
        double b = radLon1 - radLon2;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(b / 2), 2) + Math.cos(radLon1) * Math.cos(radLon2) * Math.pow(Math.sin(a / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * Converts degrees to radians: 180 gives π.
     */
    private static double angle2Radian(double d) {
        return d * Math.PI / 180.0;
    }

}
