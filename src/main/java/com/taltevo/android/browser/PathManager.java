/*
 * Stores each web app version's namespace config as a JSON string in the MMKV store "web_path",
 * under a per-version key, and marks one version as current. Updating writes the config and then
 * the marker, reading follows the marker, and clearing removes every other version's entry. All
 * methods lock on the class.
 */
package com.taltevo.android.browser;

import android.content.Context;

import com.taltevo.android.support.json.JSONArray;
import com.tencent.mmkv.MMKV;

/**
 * The web app's per-namespace configuration of the version in use; set when a new version has been
 * prepared, the older versions' configurations dropped with their files.
 */
public class PathManager {

    private static final String KEY_VERSION = "key_web_config_version";
    private static final String KEY_CONFIG_PREFIX = "key_web_config_";

    private static MMKV mmkv() {
        return MMKV.mmkvWithID("web_path");
    }

    public static synchronized void updateWebConfig(Context context, float version, JSONArray namespaceConfig) {
        // Float concatenation and String.valueOf give the same text, so 1.5f makes the key
        // "key_web_config_1.5", which matches the marker written next.
        mmkv().encode(KEY_CONFIG_PREFIX + version, namespaceConfig == null ? "[]" : namespaceConfig.toString());
        mmkv().encode(KEY_VERSION, String.valueOf(version));
    }

    /**
     * The configuration of the version in use; an empty array when none is set.
     */
    public static synchronized String getWebConfig(Context context) {
        String version = mmkv().decodeString(KEY_VERSION, null);
        return version == null ? "[]" : mmkv().decodeString(KEY_CONFIG_PREFIX + version, "[]");
    }

    public static synchronized void clearWebHistoryVersion(Context context) {
        String current = KEY_CONFIG_PREFIX + mmkv().decodeString(KEY_VERSION, "");
        for (String key : mmkv().allKeys()) {
            // KEY_VERSION also starts with the prefix, so it has to be spared by name. With no
            // marker set, every config entry is removed.
            if (key.startsWith(KEY_CONFIG_PREFIX) && !key.equals(current) && !key.equals(KEY_VERSION)) {
                mmkv().removeValueForKey(key);
            }
        }
    }
}
