/*
 * Both methods open the MMKV store with ID "aclink" on every call. Whether the shake flag is
 * present decides whether a setting exists at all; a missing MAC key is read back as null.
 */
package com.taltevo.android.vendor.module.aclink.main.shake.util;

import com.taltevo.android.vendor.module.aclink.main.shake.model.ShakeConfig;
import com.tencent.mmkv.MMKV;

/**
 * Keeps the shake-to-open setting in the door-access store.
 */
public class SharedPreferenceManager {
    private static final String KEY_SHAKE = "shake_open";
    private static final String KEY_SHAKE_MAC = "shake_open_mac";

    public static ShakeConfig saveShakeConfig(boolean shake, String macAddress) {
        MMKV mmkv = MMKV.mmkvWithID("aclink");
        mmkv.encode(KEY_SHAKE, shake);
        // Removing the key instead of storing null makes getShakeConfig read the MAC back as null.
        if (macAddress == null) {
            mmkv.removeValueForKey(KEY_SHAKE_MAC);
        } else {
            mmkv.encode(KEY_SHAKE_MAC, macAddress);
        }
        // Returns the config built from the arguments, not one read back from the store.
        return new ShakeConfig(shake, macAddress);
    }

    /** The saved setting, or null when none was saved. */
    public static ShakeConfig getShakeConfig() {
        MMKV mmkv = MMKV.mmkvWithID("aclink");
        if (!mmkv.containsKey(KEY_SHAKE)) {
            return null;
        }
        return new ShakeConfig(mmkv.decodeBool(KEY_SHAKE, false), mmkv.decodeString(KEY_SHAKE_MAC, null));
    }
}
