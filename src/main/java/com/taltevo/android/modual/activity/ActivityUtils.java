/*
 * Static helpers for activity screens. Most take an ActivityDTO and turn its flags, counts and
 * times into yes/no states. Others pick the achievement URL by content type, map categories to tab
 * items, and open the detail editor or an attachment viewer. The rest format timestamps and
 * Calendar values into display strings built from string resources. No state is kept, so the calls
 * may come in any order.
 */
package com.taltevo.android.modual.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.modual.activity.activity.AddActivityDetailActivity;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.sdk.widget.R;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.activity.ActivityAttachmentDTO;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ActivityChargeFlag;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityRosterPayFlag;
import com.taltevo.rest.activity.GetRosterSignUpDetailActivityInfoDTO;
import com.taltevo.rest.richtext.RichTextContentType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityUtils {

    // 是否支付
    public static boolean isPay(ActivityDTO dto) {
        byte result = ActivityRosterPayFlag.PAY.getCode();
        // Byte.valueOf boxes the code so that equals can compare it with the boxed flag; a null
        // flag or a null dto gives false.
        if (dto != null && Byte.valueOf(result).equals(dto.getUserPayFlag())) {
            return true;
        }
        return false;
    }

    // 是否收费
    public static boolean isCharge(ActivityDTO dto) {
       // All three must hold: the charge flag is set, a price is present, and the price is above
       // zero. A charge flag with price 0 still counts as free.
       if (dto != null && ActivityChargeFlag.CHARGE.getCode().equals(dto.getChargeFlag())
               && dto.getChargePrice() != null
               && dto.getChargePrice().compareTo(BigDecimal.ZERO) > 0) {
           return true;
       }
        return false;
    }

    // 是否需要签到
    public static boolean needCheckin(ActivityDTO dto) {
        // Only a flag of exactly 1 counts; null or any other value is false. Unlike isPay, dto
        // must be non-null here.
        if(dto.getCheckinFlag() != null && dto.getCheckinFlag().intValue() == 1) {
            return true;
        } else {
            return false;
        }
    }

    // 活动是否需要确认：1.需要，0.不需要
    public static boolean needConfirm(ActivityDTO dto) {
        // Same rule as needCheckin: 1 means confirmation is needed, and null or any other value
        // means it is not. dto must be non-null.
        if(dto.getConfirmFlag() != null && dto.getConfirmFlag().intValue() == 1) {
            return true;
        } else {
            return false;
        }
    }

    // 是否满员
    public static boolean isFull(ActivityDTO dto) {
        // Full once enrolments reach or pass the limit: a max of 50 with 50 enrolled is full. A
        // missing count or limit is never full.
        if (dto != null && dto.getMaxQuantity() != null && dto.getEnrollUserCount() != null
                && dto.getEnrollUserCount().compareTo(dto.getMaxQuantity()) >= 0) {
            return true;
        }
        return false;
    }
    
    // 当前时间是否在关闭时间后
    public static boolean isClosed(ActivityDTO dto) {
        if (dto != null && dto.getSignupEndTime() != null && dto.getSystemTime() != null) {
            // Compares the server-sent system time, not the device clock. The test is strictly
            // after, so a system time equal to the signup end is still open.
            Date processEndTime = DateUtils.changLong2Date(dto.getSystemTime());
            Date activityEndTime = DateUtils.changeString2DateDetail(dto.getSignupEndTime());
            return processEndTime.after(activityEndTime);
        }
        return false;
    }

    public static boolean isClosed(GetRosterSignUpDetailActivityInfoDTO dto) {
        // This overload uses the device clock and is inclusive: an end time equal to now counts as
        // closed.
        if (dto != null && dto.getEndTime() != null && dto.getEndTime().getTime() <= System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    public static boolean isAchievementEmpty(ActivityDTO dto) {
        // Empty when the type is missing or unknown, or is neither RICHTEXT nor LINK, because
        // getAchievementUrl then returns "".
        return Utils.isNullString(getAchievementUrl(dto));
    }
    
    public static String getAchievementUrl(ActivityDTO dto) {
        if (dto != null && !Utils.isNullString(dto.getAchievementType())) {
            RichTextContentType richTextContentType = RichTextContentType.fromCode(dto.getAchievementType());
            if (richTextContentType != null) {
                // RICHTEXT maps to the rich-text URL and LINK to the plain achievement field; any
                // other case falls through to the empty string.
                switch (richTextContentType) {
                    case RICHTEXT:
                        return dto.getAchievementRichtextUrl();
                    case LINK:
                        return dto.getAchievement();
                }
            }
        }
        return "";
    }

    // 添加详情
    public static void addDetail(Activity activity, String content, String attaches, int requestCode) {
        Intent intent = new Intent(activity, AddActivityDetailActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("attaches", attaches);
        // The edited result comes back to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    // activity category
    public static List<TabItem> wrap(List<ActivityCategoryDTO> dtoList) {
        List<TabItem> tabItems = new ArrayList<>();

        if(dtoList != null && dtoList.size() > 0){

            int i = 0;
            // Positions are zero-based and follow list order. Each id is narrowed to int through
            // intValue, so dto ids must be non-null.
            for(ActivityCategoryDTO dto : dtoList) {
                TabItem tabItem = new TabItem();
                tabItem.setId(dto.getId().intValue());
                tabItem.setPosition(i++);
                tabItem.setName(dto.getName());
                
                tabItem.setNormalIconUrl(dto.getIconUrl());
                // A missing selected icon falls back to the normal icon, so the tab still shows an
                // icon when chosen.
                if (Utils.isNullString(dto.getSelectedIconUrl())) {
                    tabItem.setSelectedIconUrl(dto.getIconUrl());
                } else {
                    tabItem.setSelectedIconUrl(dto.getSelectedIconUrl());
                }
                
                tabItems.add(tabItem);
            }
        }
        
        return tabItems;
    }

    public static boolean showAttachmentInfo(Context context, ActivityAttachmentDTO attachmentDTO) {
        if (attachmentDTO != null) {
            // A null file size is passed as 0, and the attachment name fills both of the first two
            // arguments.
            long size = attachmentDTO.getFileSize() == null ? 0 : Long.valueOf(attachmentDTO.getFileSize().intValue()).longValue();
            FileManagerViewerFragment.openFileByRoute(context, attachmentDTO.getName(), attachmentDTO.getName(),
                    attachmentDTO.getContentUrl(), attachmentDTO.getContentUri(), null, size, (byte) 1);
            // true only means an attachment was handed to the viewer; a null attachment returns
            // false without opening anything.
            return true;
        }
        return false;
    }

    public static String changeTimeStringDetail(Long ts){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        Date date;
        // Null, zero or negative timestamps fall back to now, so a date is always returned: 0
        // gives today's date as yyyy/MM/dd.
        if(ts != null && ts > 0){
            date = new Date(ts);
        }else{
            date = new Date(System.currentTimeMillis());
        }
        return sdf.format(date);
    }

    public static String changeTime2StringDetail(Long ts){
        // Same fallback as changeTimeStringDetail, with 24-hour HH:mm added after the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        Date date;
        if(ts != null && ts > 0){
            date = new Date(ts);
        }else{
            date = new Date(System.currentTimeMillis());
        }
        return sdf.format(date);
    }

    public static String getDateAndTimeString(Context context, Calendar instance) {
        if (instance == null) {
            return "";
        }
        // Calendar months are zero-based, so the +1 turns January's 0 into 1 for display.
        final String calendarDate = String.format(context.getString(R.string.forum_activity_date_format), instance.get(Calendar.YEAR), (instance.get(Calendar.MONTH) + 1), instance.get(Calendar.DAY_OF_MONTH));
        String calendarTime;
        // Hours from 12 on are PM, e.g. 15 becomes 03 and 12 stays 12; 0 shows as
        // 00 AM.
        if (instance.get(Calendar.HOUR_OF_DAY) >= 12) {
            int pmHour = instance.get(Calendar.HOUR_OF_DAY) == 12 ? 12 : instance.get(Calendar.HOUR_OF_DAY) - 12;
            calendarTime = String.format(context.getString(R.string.forum_activity_time_format), context.getString(R.string.PM), DateUtils.formatNum(pmHour), DateUtils.formatNum(instance.get(Calendar.MINUTE)));
        } else {
            calendarTime = String.format(context.getString(R.string.forum_activity_time_format), context.getString(R.string.AM), DateUtils.formatNum(instance.get(Calendar.HOUR_OF_DAY)), DateUtils.formatNum(instance.get(Calendar.MINUTE)));
        }
        // Weekday and time are joined with no space between them, so any gap must come from the
        // time format string.
        return calendarDate + " " + getWeekOfDay(context, instance) + calendarTime;
    }
    
    public static String getWeekOfDay(Context context, Calendar calendar) {
        if (context == null) {
            return "";
        }
        
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); any value outside the switch returns
        // "".
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                return context.getString(R.string.SUN);
            case Calendar.MONDAY:
                return context.getString(R.string.MON);
            case Calendar.TUESDAY:
                return context.getString(R.string.TUES);
            case Calendar.WEDNESDAY:
                return context.getString(R.string.WED);
            case Calendar.THURSDAY:
                return context.getString(R.string.THU);
            case Calendar.FRIDAY:
                return context.getString(R.string.FRI);
            case Calendar.SATURDAY:
                return context.getString(R.string.SAT);
        }
        
        return "";
    }
}
