/*
 * Records in an MMKV store named "guide" whether the first-run guidance has been shown; the flag
 * defaults to false and is only ever set to true.
 */
package com.taltevo.android.guide;

import com.tencent.mmkv.MMKV;

/**
 * Whether the first-run guidance (AppGuidanceActivity) has been shown on this install.
 */
public class ZlGuide {
    private static final String KEY_GUIDED = "app_guided";
    private static final MMKV mmkv = MMKV.mmkvWithID("guide");

    public static boolean isGuided() {
        // Reads false until setGuided has run on this install.
        return mmkv.decodeBool(KEY_GUIDED, false);
    }

    public static void setGuided() {
        mmkv.encode(KEY_GUIDED, true);
    }
}
