/*
 * Keeps the access points as one JSON string in the MMKV store "message", which is opened on each
 * access. saveAccessPoints writes only lists that pass checkAccessPoints. getAccessPoints turns
 * anything missing or unreadable into an empty list, so readers never get null.
 */
package com.taltevo.android.sdk.message.core;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The message service's access points (web socket addresses, ws:// or wss://) the server hands out
 * with logon and system info.
 */
public class MessagePreference {

    private static final String KEY_ACCESS_POINTS = "key_access_points";

    private static MMKV mmkv() {
        return MMKV.mmkvWithID("message");
    }

    /**
     * True when there is at least one access point and every one is a ws:// or wss:// address with
     * a host.
     */
    public static boolean checkAccessPoints(List<String> accessPoints) {
        if (accessPoints == null || accessPoints.isEmpty()) {
            return false;
        }
        for (String accessPoint : accessPoints) {
            if (accessPoint == null) {
                return false;
            }
            Uri uri = Uri.parse(accessPoint.trim());
            if (!("ws".equals(uri.getScheme()) || "wss".equals(uri.getScheme())) || uri.getHost() == null) {
                // One bad entry rejects the whole list.
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the access points when they pass checkAccessPoints; otherwise the stored ones stay.
     */
    public static void saveAccessPoints(Context context, List<String> accessPoints) {
        if (checkAccessPoints(accessPoints)) {
            // Stored as one JSON array that replaces the whole previous list rather than merging
            // with it.
            mmkv().encode(KEY_ACCESS_POINTS, GsonHelper.toJson(accessPoints));
        }
    }

    public static List<String> getAccessPoints(Context context) {
        List<String> accessPoints = null;
        try {
            accessPoints = GsonHelper.fromJson(mmkv().decodeString(KEY_ACCESS_POINTS, null),
                    new TypeToken<List<String>>() {}.getType());
        } catch (Exception e) {
            // unreadable: none stored
        }
        return accessPoints == null ? new ArrayList<String>() : accessPoints;
    }
}
