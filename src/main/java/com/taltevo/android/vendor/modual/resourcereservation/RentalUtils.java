/*
 * Builds the text and small dialogs used by a resource reservation screen. It turns rental rule
 * DTOs into schedule cells, where getStatus picks the cell state and geRentalSiteRuleDisplay picks
 * the label, which can be a status word or a current/original price pair. It also formats
 * time-slot, half-day and week-range labels, orders two selected rules against each other, and
 * gates booking on organization membership and access checks through alert dialogs. All members
 * are static. The only shared state is the format constants, and the month/day pattern is resolved
 * from the application context when the class loads. The helpers build on each other:
 * generateDuration makes every slot label, getCount finds each week's end, and isAuth decides
 * whether an open cell shows anything.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.resourcereservation.event.RecordUpdateEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.family.GroupMembersAndFamilyInfoDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationMemberStatus;
import com.taltevo.rest.rentalv2.AmorpmFlag;
import com.taltevo.rest.rentalv2.AttachmentDTO;
import com.taltevo.rest.rentalv2.BillAttachmentDTO;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.SiteRuleStatus;
import com.taltevo.rest.rentalv2.admin.TimeIntervalDTO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class RentalUtils {

    private static final String HH_MM_FORMAT_STRING = "HH:mm";//eg: 08:00
    /**
     * This is read through the application context when the class loads, so TaltevoApp must have
     * a context before any member of this class is touched.
     */
    private static final String MM_DD_FORMAT_STRING = TaltevoApp.getContext().getString(R.string.reservation_date_format_3);
    /**
     * Prints at most two decimals and drops trailing zeros, so 12.50 prints as "12.5" and 100.0
     * prints as "100".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private static final String TAG = RentalUtils.class.getSimpleName();

    /**
     * Maps a rule to a cell state. A null status or flag gives DISABLE. OPEN gives IDLE whatever
     * the flag is. CLOSE gives CONFLICT only when the exclusive flag is exactly 1, and every other
     * combination gives DISABLE.
     */
    private static ScheduleEvent.Status getStatus(Activity activity, Byte status, Byte allowReservation) {
        if (status == null || allowReservation == null) {
            return ScheduleEvent.Status.DISABLE;
        }

        if (status.byteValue() == SiteRuleStatus.OPEN.getCode()) {
            return ScheduleEvent.Status.IDLE;
        } else if (status.byteValue() == SiteRuleStatus.CLOSE.getCode()
                && allowReservation.byteValue() == 1) {
            return ScheduleEvent.Status.CONFLICT;
        } else {
            return ScheduleEvent.Status.DISABLE;
        }
    }

    public static ScheduleEvent generateScheduleEvent(Activity activity, RentalSiteRulesDTO rentalSiteRulesDTO, boolean pollEnable, Byte available, String extra, Byte rentFlag) {
        // The status check and the label both read the rule's status and exclusive flag. The whole
        // rule is serialized to JSON so the cell can carry it back to whoever handles the tap.
        return new ScheduleEvent(rentalSiteRulesDTO.getId(), getStatus(activity, rentalSiteRulesDTO.getStatus(), rentalSiteRulesDTO.getExclusiveFlag()),
                geRentalSiteRuleDisplay(activity, rentalSiteRulesDTO, pollEnable, available, rentFlag), GsonHelper.toJson(rentalSiteRulesDTO), extra);
    }

    public static String generateAmPmDescription(Byte amorpm, List<TimeIntervalDTO> timeIntervalDTOS) {
        String amPmDescription = "";
        // A configured interval list takes priority even when none of its entries matches. In that
        // case the result stays empty rather than falling back to the built-in words.
        if (CollectionUtils.isNotEmpty(timeIntervalDTOS)) {//如果时间段配置有数据，则显示时间段的名字
            if (amorpm != null) {
                for (TimeIntervalDTO timeIntervalDTO : timeIntervalDTOS) {
                    // The first interval whose amorpm code equals the argument and whose name is
                    // non-empty wins, so duplicate codes resolve to the earlier entry.
                    if (timeIntervalDTO.getAmorpm() != null && timeIntervalDTO.getAmorpm().equals(amorpm)
                            && !Utils.isNullString(timeIntervalDTO.getName())) {
                        amPmDescription = timeIntervalDTO.getName();
                        break;
                    }
                }
            }
        } else {
            // This path is used only when no intervals are configured. A null code, or a code
            // other than AM, PM or NIGHT, leaves the description empty.
            if (amorpm != null) {
                AmorpmFlag amorpmFlag = AmorpmFlag.fromCode(amorpm);
                switch (amorpmFlag) {
                    case AM:
                        amPmDescription = TaltevoApp.getContext().getString(R.string.forenoon);//上午
                        break;
                    case PM:
                        amPmDescription = TaltevoApp.getContext().getString(R.string.afternoon);//下午
                        break;
                    case NIGHT:
                        amPmDescription = TaltevoApp.getContext().getString(R.string.night);//晚上
                        break;
                }
            }
        }

        return amPmDescription;
    }

    /**
     * The result is the description, a single space, then the date text. The 8 is only an initial
     * capacity and does not limit the length.
     */
    public static String generateAmPmKey(String amPmDescription, String dateMMdd) {
        StringBuilder builder = new StringBuilder(8);
        builder.append(amPmDescription)
                .append(" ")
                .append(dateMMdd);
        return builder.toString();
    }

    /**
     * Joins two already formatted times with a tilde, for example "08:00" and "09:30" give
     * "08:00~09:30". Every slot label in this class is built here.
     */
    public static String generateDuration(String beginTime, String endTime) {
        StringBuilder builder = new StringBuilder(11);
        builder.append(beginTime);
        builder.append("~");
        builder.append(endTime);
        return builder.toString();
    }

    /**
     * The label starts at the timestamp's date and ends at the Sunday of the same Monday-based
     * week. getCount supplies the number of days to add, so a Wednesday is moved forward 4 days.
     */
    public static String generateWeekDuration(Long timestamp) {
        StringBuilder builder = new StringBuilder(13);
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTimeInMillis(timestamp);
        builder.append(new SimpleDateFormat(MM_DD_FORMAT_STRING, Locale.CHINA).format(beginCalendar.getTime()))
                .append("-");
        beginCalendar.add(Calendar.DATE, getCount(beginCalendar));
        builder.append(new SimpleDateFormat(MM_DD_FORMAT_STRING, Locale.CHINA).format(beginCalendar.getTime()));
        return builder.toString();
    }

    /**
     * Cuts [beginTime, endTime] into back-to-back slots of minimumUnit hours. For example, 08:00
     * to 10:00 with 0.5 gives four labels from "08:00~08:30" to "09:30~10:00". Any null argument
     * gives an empty array.
     */
    public static String[] generateHourArray(Long beginTime, Long endTime, Double minimumUnit) {
        if (beginTime == null || endTime == null || minimumUnit == null) {
            return new String[0];
        }

        List<String> items = new ArrayList<>();
        // The unit is in hours and becomes minutes here. intValue then truncates fractional
        // minutes, so 0.25 becomes 15 minutes but 0.01 becomes 0 minutes.
        Double minimumUnitTime = minimumUnit * 60;
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(beginTime);

        Calendar endCalendar = (Calendar) startCalendar.clone();
        endCalendar.add(Calendar.MINUTE, minimumUnitTime.intValue());
        // A slot is emitted only if it ends at or before endTime, so a trailing partial slot is
        // dropped. For example, 08:00 to 09:45 in one-hour steps yields only "08:00~09:00".
        while (startCalendar.getTimeInMillis() < endTime && endCalendar.getTimeInMillis() <= endTime) {
            String item = generateDuration(new SimpleDateFormat(HH_MM_FORMAT_STRING, Locale.CHINA).format(startCalendar.getTimeInMillis()), new SimpleDateFormat(HH_MM_FORMAT_STRING, Locale.CHINA).format(endCalendar.getTimeInMillis()));
            items.add(item);
            // The next slot starts exactly where this one ended, which keeps the slots contiguous
            // with no gap or overlap.
            startCalendar.setTimeInMillis(endCalendar.getTimeInMillis());
            endCalendar.add(Calendar.MINUTE, minimumUnitTime.intValue());
        }

        String[] arrays = new String[items.size()];
        items.toArray(arrays);
        return arrays;
    }

    /*
    输入当月某一天,返回当月有哪几天周几
     */
    public static String[] generateWeekArray(Calendar beginCalendar) {
        // The passed Calendar is changed in place. It ends on the Sunday of the month's first full
        // week, so callers that reuse it see a different date.
        List<String> weeks = new ArrayList<>();
        int day = 1;
        beginCalendar.set(Calendar.DATE, 1);
        // Walks forward from the 1st until it reaches a Monday, so the first range always starts
        // on the month's first Monday. If the 1st is a Wednesday, the range starts on the 6th and
        // runs to the 12th.
        while (true) {
            if (beginCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                break;
            }
            beginCalendar.set(Calendar.DATE, day);
            day++;
        }
        weeks.add(new SimpleDateFormat(MM_DD_FORMAT_STRING, Locale.CHINA).format(beginCalendar.getTime()));//某个月某日
        beginCalendar.add(Calendar.DATE, getCount(beginCalendar));
        weeks.add(new SimpleDateFormat(MM_DD_FORMAT_STRING, Locale.CHINA).format(beginCalendar.getTime()));//某个月某日
        // nextCalendar now sits on the Monday after the first week. From here it advances a whole
        // week at a time, while beginCalendar stays on the first Sunday.
        Calendar nextCalendar = (Calendar) beginCalendar.clone();
        nextCalendar.add(Calendar.DATE, 1);


        while (true) {
            // beginCalendar does not move inside this loop. The first test therefore only stops
            // early when the first week's Sunday is the last day of the month. The month test then
            // stops once a Monday falls in the following month.
            if (beginCalendar.get(Calendar.DATE) == beginCalendar.getActualMaximum(Calendar.DATE)) {
                break;
            } else if (beginCalendar.get(Calendar.MONTH) == nextCalendar.get(Calendar.MONTH)) {
                weeks.add(new SimpleDateFormat(MM_DD_FORMAT_STRING, Locale.CHINA).format(nextCalendar.getTime()));
                // The Sunday added here may fall in the next month. A week that starts in this
                // month keeps its full seven-day range.
                nextCalendar.add(Calendar.DATE, getCount(nextCalendar));
                weeks.add(new SimpleDateFormat(MM_DD_FORMAT_STRING, Locale.CHINA).format(nextCalendar.getTime()));
                nextCalendar.add(Calendar.DATE, 1);
            } else {
                break;
            }
        }

        List<String> array = new ArrayList<>();
        int len = weeks.size();//存在奇数情况
        // Dates are added as start/end pairs, so entries i and i+1 form one "start-end" label. The
        // ++i inside the loop skips the end date already consumed.
        for (int i = 0; i < len - 1; i++) {
            array.add(weeks.get(i) + "-" + weeks.get(++i));

        }

        return array.toArray(new String[array.size()]);
    }

    /**
     * Returns how many days remain until Sunday in a week that starts on Monday. Calendar numbers
     * Sunday as 1 and Monday as 2. Sunday maps to 7 and returns 0, Monday returns 6, and Saturday
     * (7) maps to 6 and returns 1.
     */
    private static int getCount(Calendar beginCalendar) {
        int weekDay = beginCalendar.get(Calendar.DAY_OF_WEEK);
        if (weekDay == Calendar.SUNDAY) {
            weekDay = 7;
        } else if (weekDay == 0) {
            weekDay = 6;
        } else {
            weekDay = weekDay - 1;
        }
        return 7 - weekDay;
    }

    /**
     * Turns n sorted boundary timestamps into n-1 adjacent slot labels. For example, 08:00, 09:00
     * and 10:00 give "08:00~09:00" and "09:00~10:00". A single timestamp gives an empty array, and
     * a null or empty list also gives an empty array.
     */
    public static String[] generateHourArray(List<Long> items) {
        if (CollectionUtils.isEmpty(items)) {
            return new String[0];
        }

        List<String> times = new ArrayList<>(items.size());
        for (Long item : items) {
            String time = new SimpleDateFormat(HH_MM_FORMAT_STRING, Locale.CHINA).format(item);
            times.add(time);
        }


        List<String> days = new ArrayList<>(times.size() - 1);

        for (int i = 0, len = times.size() - 1; i < len; i++) {
            int j = i + 1;
            String begin = times.get(i);
            String end = times.get(j);
            days.add(generateDuration(begin, end));
        }

        String[] arrays = new String[days.size()];
        days.toArray(arrays);

        return arrays;
    }

    /**
     * The HALFDAY rental type reads the day_without_night array. Every other type falls through to
     * day_with_night.
     */
    public static String[] generateSeparateDayPath(byte rentalType) {
        String[] props;
        RentalType chargingRentalType = RentalType.fromCode(rentalType);
        switch (chargingRentalType) {
            case HALFDAY:
                props = TaltevoApp.getContext().getResources().getStringArray(R.array.day_without_night);
                break;
            default:
                props = TaltevoApp.getContext().getResources().getStringArray(R.array.day_with_night);
                break;
        }

        return props;
    }

    /**
     * True when the first rule begins at or after the second rule ends. Touching times count, so a
     * 10:00 begin against a 10:00 end gives true. A null rule or a null time gives false.
     */
    public static boolean isHourTimeBigger(RentalSiteRulesDTO from, RentalSiteRulesDTO to) {
        boolean flag = false;
        if (from == null || to == null) {
            return flag;
        }

        Long beginTime = from.getBeginTime();
        Long endTime = to.getEndTime();
        if (beginTime == null || endTime == null) {
            return flag;
        }

        if (beginTime >= endTime) {
            flag = true;
        }
        return flag;
    }

    /**
     * Compares only the rule dates and is strict, so the same day gives false. Nulls also give
     * false.
     */
    public static boolean isDayBigger(RentalSiteRulesDTO from, RentalSiteRulesDTO to) {
        boolean flag = false;
        if (from == null || to == null) {
            return flag;
        }

        Long dateFrom = from.getRuleDate();
        Long dateTo = to.getRuleDate();
        if (dateFrom == null || dateTo == null) {
            return flag;
        }

        if (dateFrom > dateTo) {
            flag = true;
        }
        return flag;
    }

    /**
     * Orders rules by date first, then by the amorpm code within the same day. Equal date and
     * equal code gives false.
     */
    public static boolean isHalfDayTimeBigger(RentalSiteRulesDTO from, RentalSiteRulesDTO to) {
        if (from == null || to == null) {
            return false;
        }

        if (from.getRuleDate() == null || to.getRuleDate() == null) {
            return false;
        }

        if (from.getRuleDate() > to.getRuleDate()) {
            return true;
        } else if (from.getRuleDate().longValue() == to.getRuleDate().longValue()) {
            if (from.getAmorpm() == null || to.getAmorpm() == null) {
                return false;
            }

            if (from.getAmorpm() > to.getAmorpm()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the text shown inside a schedule cell. Prices come out as "current_original", where
     * the underscore separates the two parts for whoever splits the string. For example, price 80
     * and original 100 give "¥80_¥100".
     */
    private static String geRentalSiteRuleDisplay(Activity activity, RentalSiteRulesDTO rentalSiteRulesDTO, boolean pollEnable, Byte available,
                                                  Byte rentFlag) {
        String display = "";

        Byte status = rentalSiteRulesDTO.getStatus();
        Byte ruleAllowReservation = rentalSiteRulesDTO.getExclusiveFlag();
        if (status == null) {
            return " - ";
        }

        // A missing rent flag is treated as FALSE. That means the authentication check below
        // applies to it.
        if (rentFlag == null) {
            rentFlag = TrueOrFalseFlag.FALSE.getCode();
        }

        SiteRuleStatus siteRuleStatus = SiteRuleStatus.fromCode(status);

        if (siteRuleStatus == SiteRuleStatus.OPEN) {

            // When the rent flag is FALSE and the user fails isAuth, the cell shows nothing, so
            // unauthenticated users see no price or availability for that rule.
            if (TrueOrFalseFlag.FALSE.getCode().equals(rentFlag) && !isAuth(activity)) {
                return "";
            }

            // available is unboxed here, so it must not be null once the rule is OPEN and the
            // check above has passed.
            if (available.byteValue() == 1) {
                return TaltevoApp.getContext().getString(R.string.resource_reservation_status_available);
            }

            // Without the pricing display an open cell just reads "available". With it, the label
            // depends on which of price and originalPrice are null or zero.
            if (pollEnable) {
                if (rentalSiteRulesDTO.getOriginalPrice() == null
                        || rentalSiteRulesDTO.getOriginalPrice().doubleValue() == 0) {
                    if (rentalSiteRulesDTO.getPrice() == null
                            || rentalSiteRulesDTO.getPrice().doubleValue() == 0) {
                        return TaltevoApp.getContext().getString(R.string.resource_reservation_status_free);
                    }

                    // Reached only when the original price is null and the price is non-zero. When
                    // the original price is exactly 0, the next line runs instead and prints it,
                    // for example "¥5_¥0".
                    if (rentalSiteRulesDTO.getOriginalPrice() == null) {
                        return "\u00a5" + DECIMAL_FORMAT.format(rentalSiteRulesDTO.getPrice());
                    }

                    return "\u00a5" + DECIMAL_FORMAT.format(rentalSiteRulesDTO.getPrice()) +
                            "_" +
                            "\u00a5" + DECIMAL_FORMAT.format(rentalSiteRulesDTO.getOriginalPrice());
                }

                // From here the original price is non-zero. A zero or missing current price shows
                // the free word followed by the original price.
                if (rentalSiteRulesDTO.getPrice() == null
                        || rentalSiteRulesDTO.getPrice().doubleValue() == 0) {
                    return TaltevoApp.getContext().getString(R.string.resource_reservation_status_free) +
                            "_" +
                            "\u00a5" + DECIMAL_FORMAT.format(rentalSiteRulesDTO.getOriginalPrice());
                }
                return "\u00a5" + DECIMAL_FORMAT.format(rentalSiteRulesDTO.getPrice()) +
                        "_" +
                        "\u00a5" + DECIMAL_FORMAT.format(rentalSiteRulesDTO.getOriginalPrice());
            }

            return TaltevoApp.getContext().getString(R.string.resource_reservation_status_available);
        }

        if (siteRuleStatus == SiteRuleStatus.CLOSE) {

            // For a CLOSE rule, a null or 0 exclusive flag reads "all reserved" and 1 reads
            // "reserved". This matches getStatus, which treats 1 as CONFLICT. Any other value
            // shows " - ".
            if (ruleAllowReservation == null) {
                return TaltevoApp.getContext().getString(R.string.resource_reservation_status_all_reserved);
            }

            if (ruleAllowReservation.byteValue() == 0) {
                return TaltevoApp.getContext().getString(R.string.resource_reservation_status_all_reserved);
            }

            if (ruleAllowReservation.byteValue() == 1) {
                return TaltevoApp.getContext().getString(R.string.resource_reservation_status_reserved);
            }

            return " - ";
        } else if (siteRuleStatus == SiteRuleStatus.MANUAL_CLOSE
                || siteRuleStatus == SiteRuleStatus.EARLY
                || siteRuleStatus == SiteRuleStatus.LATE) {
            return TaltevoApp.getContext().getString(R.string.resource_reservation_status_unavailable);
        }

        // Status codes not handled above give the empty label.
        return display;
    }

    /**
     * Splits the string at "~" and appends the pieces back. Within each piece it shrinks to 13dp
     * the last fullwidth ¥ (U+FFE5), plus everything from the last "/" or the last "get up"
     * resource text to the end. The tilde is put back only after the first piece.
     */
    public static SpannableStringBuilder getSpannableRentalSitePrice(String string) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (Utils.isNullString(string)) {
            return builder;
        }
        String array[] = null;

        if (string.contains("~")) {
            array = string.split("~");
        } else {
            array = new String[]{string};
        }

        for (int i = 0; i < array.length; i++) {
            String item = array[i];
            builder.append(item);
            // lastIndexOf searches the whole builder built so far, not just the piece appended in
            // this pass.
            int begin = builder.toString().lastIndexOf("\uffe5");
            if (begin != -1) {
                builder.setSpan(new AbsoluteSizeSpan(13, true), begin, begin + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            begin = builder.toString().lastIndexOf("/");
            if (begin != -1) {
                builder.setSpan(new AbsoluteSizeSpan(13, true), begin, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            begin = builder.toString().lastIndexOf(TaltevoApp.getContext().getString(R.string.reservation_get_up));
            if (begin != -1) {
                builder.setSpan(new AbsoluteSizeSpan(13, true), begin, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (string.contains("~") && i == 0) {
                builder.append("~");
            }
        }

        return builder;
    }

    /**
     * Returns null, not an empty list, when the bill is null or has no attachments. Only the type
     * and content of each attachment are copied across.
     */
    public static List<AttachmentDTO> getRentalAttachments(RentalBillDTO rentalBillDTO) {
        if (rentalBillDTO == null || CollectionUtils.isEmpty(rentalBillDTO.getBillAttachments())) {
            return null;
        }

        List<BillAttachmentDTO> billAttachmentDTOS = rentalBillDTO.getBillAttachments();
        List<AttachmentDTO> attachmentDTOList = new ArrayList<>(billAttachmentDTOS.size());
        for (BillAttachmentDTO billAttachmentDTO : billAttachmentDTOS) {
            AttachmentDTO attachmentDTO = new AttachmentDTO();
            attachmentDTO.setAttachmentType(billAttachmentDTO.getAttachmentType());
            attachmentDTO.setContent(billAttachmentDTO.getContent());
            attachmentDTOList.add(attachmentDTO);
        }

        return attachmentDTOList;
    }

    /**
     * Posts a RecordUpdateEvent on the default EventBus. Any subscriber registered on that bus is
     * told to reload its list.
     */
    public static void notifyToRefreshOrderList() {
        EventBus.getDefault().post(new RecordUpdateEvent());
    }

    /**
     * Requires both a known member status and AUTH access. A null status logs and returns false
     * without running the access check. Being ACTIVE without AUTH access also returns false.
     */
    public static boolean isAuth(Activity activity) {
        Byte memberStatus = OrganizationHelper.getMemberStatus();
        if (memberStatus == null) {
            ELog.d(TAG, "group member status is empty");
            return false;
        }

        return AccessController.verify(activity, Access.AUTH) && (memberStatus == OrganizationMemberStatus.ACTIVE.getCode());
    }

    /**
     * A null status is treated as INACTIVE. Only ACTIVE returns true. The pending and inactive
     * states show a prompt and return false right away, because the dialog does not block. Any
     * other status returns false silently.
     */
    public static boolean accessStrategy(final Context context) {
        Byte memberStatus = OrganizationHelper.getMemberStatus();
        if (memberStatus != null) {
            ELog.d(TAG, "group member status = " + memberStatus);
        }

        if (memberStatus == null) {
            memberStatus = OrganizationMemberStatus.INACTIVE.getCode();
        }

        OrganizationMemberStatus organizationMemberStatus = OrganizationMemberStatus.fromCode(memberStatus);

        switch (organizationMemberStatus) {
            case ACTIVE:
                return true;
            case WAITING_FOR_APPROVAL:
            case WAITING_FOR_ACCEPTANCE:
            case INACTIVE:
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.prompt_dialog_title))
                        .setMessage(R.string.user_has_been_authenticated_can_reservation)
                        .setNegativeButton(R.string.access_auth_cancel, null)
                        .setPositiveButton(R.string.access_verify_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The confirm button runs the AUTH check again when tapped and
                                // opens the address screen only if that check passes.
                                if (AccessController.verify(context, Access.AUTH)) {
                                    AddressOpenHelper.actionActivity(context);
                                }

                            }
                        }).create().show();
                break;
            default:
                return false;
        }

        return false;
    }

    public static String deleteNewLineSign(String notice) {
        String result = notice;
        if (!Utils.isNullString(notice) && notice.trim().endsWith("\n")) {
            String removeSpaces = notice.trim();
            result = removeSpaces.substring(0, removeSpaces.length() - 3);
        }

        return result;
    }

    /**
     * Formats a comma-separated server string. One part fills the open-time resource. Two parts
     * are joined with a space. Three parts become the first and third on one line and the second
     * below, so "a,b,c" gives "a c\nb". A null, an empty string or four or more parts come back
     * unchanged.
     */
    public static String getOpenTimeShowString(String resultFromServer) {
        String result = resultFromServer;
        if (Utils.isNullString(resultFromServer)) {
            return result;
        }

        String array[] = resultFromServer.trim().split(",");
        if (array.length == 1) {
            return TaltevoApp.getContext().getString(R.string.reservation_open_time_format, array[0]);
        } else if (array.length == 2) {
            return array[0] + " " + array[1];
        } else if (array.length == 3) {
            return array[0] + " " + array[2] + "\n" + array[1];
        }
        return result;
    }

    /**
     * Shows a grid of the given strings at the bottom of the screen. Tapping one writes it into
     * textView and closes the dialog. array must be non-null because both the adapter and the
     * click handler index into it.
     */
    public static void showDialog(Context context, final TextView textView, final String[] array) {
        final Dialog dialog = new Dialog(context, R.style.DataSheet);

        LayoutInflater inflater = LayoutInflater.from(context);
        GridView gridView = (GridView) inflater.inflate(R.layout.dialog_car_prefix, null);

        // A minimum width far above any screen makes the grid take the full width allowed to it.
        gridView.setMinimumWidth(10000);
        // Each column is an eighth of the screen width, for example 135px on a 1080px screen.
        gridView.setColumnWidth(context.getResources().getDisplayMetrics().widthPixels / 8);
        gridView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(array[position]);
                dialog.dismiss();
            }
        });

        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.grid_item_car_prefix, array);
        gridView.setAdapter(adapter);
        // The gravity and offset are set through onWindowAttributesChanged before the content is
        // set and the dialog is shown.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(gridView);
        dialog.show();
    }

    /**
     * Reads rentFlag as a SiteRuleStatus code. A null or unknown code returns true. CLOSE or LATE
     * shows a "booking failed" dialog whose confirm button runs onClickListener, and returns
     * false. Any other code returns true.
     */
    public static Boolean isRentFlag(Activity activity, Byte rentFlag, DialogInterface.OnClickListener onClickListener) {
        if (rentFlag == null) {
            return true;
        }

        int title = R.string.booking_failure;
        // 0 means no message has been chosen, and message > 0 tests for that.
        int message = 0;
        int positiveButton = R.string.dialog_confirm;

        SiteRuleStatus siteRuleStatus = SiteRuleStatus.fromCode(rentFlag);
        if (siteRuleStatus == null) {
            return true;
        }

        switch (siteRuleStatus) {
            case CLOSE:
                message = R.string.resource_reservation_hint_rent_flag;
                break;
            case LATE:
                message = R.string.resource_reservation_hint_choose_flag;
                break;
        }

        if (message > 0) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButton, onClickListener)
                    .create().show();
            return false;
        }

        return true;
    }

    public static long getSelectedId() {
        // launchpad type 2 selects by the current address
        if (ContextHelper.getCurrentLaunchpadType() == 2) {
            AddressModel addressModel = AddressHelper.getCurrent();
            // 0 is the result whenever nothing applies. getFamilyInfoDTOById and
            // getOrganizationById skip an id of 0, so 0 matches no entry there.
            return addressModel == null ? 0 : addressModel.getId();
        }

        return 0;
    }

    /**
     * 获取家庭信息的实体
     */
    public static GroupMembersAndFamilyInfoDTO getFamilyInfoDTOById(long familyId, List<GroupMembersAndFamilyInfoDTO> familyInfoDTOS) {
        // Returns the first entry with a matching family id, or null when none matches or familyId
        // is 0. The list must be non-null. The comparison unboxes the Long and compares by value.
        for (GroupMembersAndFamilyInfoDTO info : familyInfoDTOS) {
            if (familyId != 0 && info.getFamilyId() != null && info.getFamilyId() == familyId) {
                return info;
            }
        }

        return null;
    }

    /**
     * 获取公司信息的实体
     */
    public static OrganizationDTO getOrganizationById(long companyId, List<OrganizationDTO> organizationDTOS) {
        // Same rules as the family lookup: the first entry with the same id wins, an id of 0 or no
        // match gives null, and the list must be non-null.
        for (OrganizationDTO info : organizationDTOS) {
            if (companyId != 0 && info.getId() != null && info.getId() == companyId) {
                return info;
            }
        }

        return null;
    }
}
