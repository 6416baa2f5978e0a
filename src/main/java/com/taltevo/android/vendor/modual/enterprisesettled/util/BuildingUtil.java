/*
 * Stores and reads three names (lease project, building, apartment) through BasePreferences, each
 * under its own fixed key, so each getter reads back what the matching saver last wrote.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.content.Context;

import com.taltevo.android.core.data.BasePreferences;

public class BuildingUtil {

    /**
     * The three keys are distinct, so the values never overwrite one another; renaming a key
     * leaves values already saved under the old key unreachable.
     */
    private static final String LEASE_PROJECT_NAME_PREF_NAME = "leaseProjectName";
    private static final String BUILDING_NAME_PREF_NAME = "buildingName";
    private static final String APARTMENT_NAME_PREF_NAME = "apartmentName";

    public static void saveLeaseProjectName(Context context, String leaseProjectName) {
        BasePreferences.saveString(context, LEASE_PROJECT_NAME_PREF_NAME, leaseProjectName);
    }

    public static void saveBuildingName(Context context, String buildingName) {
        BasePreferences.saveString(context, BUILDING_NAME_PREF_NAME, buildingName);
    }

    public static void saveApartmentName(Context context, String apartmentName) {
        BasePreferences.saveString(context, APARTMENT_NAME_PREF_NAME, apartmentName);
    }

    /**
     * Each getter passes an empty string as the default, which is returned when nothing has been
     * saved under its key.
     */
    public static String getLeaseProjectName(Context context) {
        return BasePreferences.getString(context, LEASE_PROJECT_NAME_PREF_NAME, "");
    }

    public static String getBuildingName(Context context) {
        return BasePreferences.getString(context, BUILDING_NAME_PREF_NAME, "");
    }

    public static String getApartmentName(Context context) {
        return BasePreferences.getString(context, APARTMENT_NAME_PREF_NAME, "");
    }
}
