/*
 * Keeps the last time filter in BasePreferences under three fixed keys: the rental type by its
 * enum constant name, plus start and end times as longs. It can also reset them.
 */
package com.taltevo.android.vendor.modual.resourcereservation.utils;

import android.content.Context;

import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.rest.rentalv2.RentalType;

/**
 * Remembers the time filter the user last applied to the reservation list (rental type and
 * period), so the list opens with it again.
 */
public class CustomReserveUtils {
    private static final String KEY_RENTAL_TYPE = "reserve_time_model_rental_type";
    private static final String KEY_START_TIME = "reserve_time_model_start";
    private static final String KEY_END_TIME = "reserve_time_model_end";

    public static void saveTimeModel(Context context, RentalType rentalType, long startTime, long endTime) {
        // A null rental type is saved as an empty string.
        BasePreferences.saveString(context, KEY_RENTAL_TYPE, rentalType == null ? "" : rentalType.name());
        BasePreferences.saveLong(context, KEY_START_TIME, startTime);
        BasePreferences.saveLong(context, KEY_END_TIME, endTime);
    }

    /**
     * Resets by overwriting the keys rather than removing them. The type becomes empty and both
     * times become -1.
     */
    public static void cleanTimeModel(Context context) {
        BasePreferences.saveString(context, KEY_RENTAL_TYPE, "");
        BasePreferences.saveLong(context, KEY_START_TIME, -1L);
        BasePreferences.saveLong(context, KEY_END_TIME, -1L);
    }
}
