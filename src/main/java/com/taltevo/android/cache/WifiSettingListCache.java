/*
 * Keeps only the SSID of each Wi-Fi setting, one row per setting, in the
 * CONTENT_WIFI_SETTING_LIST_CACHE table, keyed by owner type and owner id. Both methods share
 * SELECTION, binding the type first and the id second. update deletes the owner's rows and then
 * inserts the list, and get rebuilds DTOs in insertion order.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.wifi.WifiSettingDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi settings (SSIDs) of an owner (e.g. a community), as the server last listed them, so the
 * Wi-Fi page can show them before the server answers.
 */
public class WifiSettingListCache {

    private static final String OWNER_TYPE = "owner_type";
    private static final String OWNER_ID = "owner_id";
    private static final String SSID = "ssid";
    /**
     * The placeholder order is owner_type then owner_id, matching the argument arrays in get and
     * update.
     */
    private static final String SELECTION = OWNER_TYPE + " = ? and " + OWNER_ID + " = ?";

    /**
     * A null context, type or id returns an empty list without querying. DTOs read back carry only
     * the ssid. There is no catch, so query errors reach the caller, while finally still closes
     * the cursor.
     */
    public static List<WifiSettingDTO> get(Context context, String ownerType, Long ownerId) {
        List<WifiSettingDTO> list = new ArrayList<>();
        if (context == null || ownerType == null || ownerId == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE,
                    new String[]{SSID}, SELECTION, new String[]{ownerType, String.valueOf(ownerId)}, "_id asc");
            while (cursor != null && cursor.moveToNext()) {
                WifiSettingDTO dto = new WifiSettingDTO();
                dto.setSsid(cursor.getString(0));
                list.add(dto);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Replaces the owner's cached settings with the given list.
     */
    public static void update(Context context, String ownerType, Long ownerId, List<WifiSettingDTO> settings) {
        if (context == null || ownerType == null || ownerId == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // The delete runs before the null check, so a null or empty list clears the owner's
        // settings.
        resolver.delete(CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, SELECTION, new String[]{ownerType, String.valueOf(ownerId)});
        if (settings == null) {
            return;
        }
        for (WifiSettingDTO dto : settings) {
            ContentValues values = new ContentValues();
            values.put(OWNER_TYPE, ownerType);
            values.put(OWNER_ID, ownerId);
            values.put(SSID, dto.getSsid());
            resolver.insert(CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, values);
        }
    }
}
