/*
 * Groups static helpers shared by the parking screens. The plate and lot checks show a toast or
 * dialog themselves and return a boolean for the caller to act on. Other helpers store values in
 * preferences, format minutes as text, and wrap recharge and rental orders into ParkOrderRecordDto
 * rows so both kinds fill one list.
 */
package com.taltevo.android.vendor.modual.park.util;

import android.app.AlertDialog;
import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.bean.ParkOrderRecordDto;
import com.taltevo.parking.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Shared helpers of the parking screens.
 */
public class ParkUtil {
    /**
     * Preference keys under which the plate and the apply flow case id are stored.
     */
    public static final String KEY_PLATE_NUMBER = "plate_number";
    public static final String KEY_APPLY_FLOW_CASE_ID = "park_apply_flow_case_id";

    /** Flow mode of a parking lot whose card application has no workflow. */
    private static final int FLOW_MODE_NONE = 0;

    /** Province abbreviation, a letter, then five (or six for new-energy cars) letters or digits. */
    private static final Pattern PLATE_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$");

    /** The app id the parking screens were opened with. */
    public static Long appId;

    public static boolean checkPlateNumberValid(Context context, String plateNumber) {
        // Only length is checked here: after trimming, fewer than 7 characters fails, so "AB123"
        // fails while any 7 characters pass; the format is left to checkPlateNumber.
        if (Utils.isNullString(plateNumber) || plateNumber.trim().length() < 7) {
            ToastManager.show(context, R.string.park_plate_number_incomplete);
            return false;
        }
        return true;
    }

    public static boolean checkPlateNumber(Context context, String plateNumber) {
        if (plateNumber == null || !PLATE_PATTERN.matcher(plateNumber.trim().toUpperCase()).matches()) {
            ToastManager.show(context, R.string.park_plate_number_invalid);
            return false;
        }
        return true;
    }

    public static void savePlateNumber(Context context, String plateNumber) {
        BasePreferences.saveString(context, KEY_PLATE_NUMBER, plateNumber);
    }

    public static void saveApplyFlowCaseId(Context context, Long flowCaseId) {
        // A null id is stored as 0; unboxing a null Long would throw.
        BasePreferences.saveLong(context, KEY_APPLY_FLOW_CASE_ID, flowCaseId == null ? 0 : flowCaseId);
    }

    /** "2 h 5 min" style text of a number of minutes. */
    public static String getTimeStrByMinutes(Integer minutes) {
        // Null counts as 0 minutes. With 125 the result is "2 h 5 min", with 120 "2 h", with 45
        // "45 min"; a negative count keeps Java's truncating division, so -65 gives "-1 h -5 min".
        int total = minutes == null ? 0 : minutes;
        int hours = total / 60;
        int rest = total % 60;
        if (hours == 0) {
            return rest + " min";
        }
        return rest == 0 ? hours + " h" : hours + " h " + rest + " min";
    }

    /** False (with a hint) when the lot takes no card applications. */
    public static boolean isEnableWorkflow(Context context, Integer flowMode) {
        // Null and 0 both mean no workflow; any other value passes.
        if (flowMode == null || flowMode == FLOW_MODE_NONE) {
            ToastManager.show(context, R.string.park_apply_not_open);
            return false;
        }
        return true;
    }

    /** True (after telling the user) when the lot has handed out all its monthly cards. */
    public static boolean showMonthCardMaxDialog(Context context, Byte monthCardMaxRequestFlag) {
        // Only flag 1 shows the dialog; null or any other value returns false without a message.
        // The confirm button has no listener, so it just closes the dialog.
        if (monthCardMaxRequestFlag != null && monthCardMaxRequestFlag == 1) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.park_month_card_max_tip)
                    .setPositiveButton(R.string.button_confirm, null)
                    .show();
            return true;
        }
        return false;
    }

    /** Whether the lot belongs to the community the user is in, where its services are open. */
    public static boolean isServiceAccessStrategy(Long communityId) {
        Long current = CommunityHelper.getCommunityId();
        // False when either id is null, since a null communityId fails the first test and
        // equals(null) is false.
        return communityId != null && communityId.equals(current);
    }

    public static List<ParkOrderRecordDto> transformParkOrderByRechargeOrder(List<ParkingRechargeOrderDTO> orders) {
        List<ParkOrderRecordDto> list = new ArrayList<>();
        // A null input gives an empty list; each wrapper gets only the recharge side, in input
        // order.
        if (orders != null) {
            for (ParkingRechargeOrderDTO order : orders) {
                ParkOrderRecordDto dto = new ParkOrderRecordDto();
                dto.setRechargeOrderDTO(order);
                list.add(dto);
            }
        }
        return list;
    }

    public static List<ParkOrderRecordDto> transformParkOrderByBriefOrder(List<RentalBriefOrderDTO> orders) {
        List<ParkOrderRecordDto> list = new ArrayList<>();
        // A null input gives an empty list; each wrapper gets only the rental side, in input
        // order.
        if (orders != null) {
            for (RentalBriefOrderDTO order : orders) {
                ParkOrderRecordDto dto = new ParkOrderRecordDto();
                dto.setBriefOrderDTO(order);
                list.add(dto);
            }
        }
        return list;
    }
}
