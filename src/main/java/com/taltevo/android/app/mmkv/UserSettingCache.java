/*
 * Like NamespaceMMKV, this opens on first class load, so MMKV must already be initialized by then.
 */
package com.taltevo.android.app.mmkv;

import com.tencent.mmkv.MMKV;

/**
 * The user's app settings, held in the MMKV instance "user_setting" (e.g. the boolean
 * "open_log_collections": write logs to storage in release builds).
 */
public class UserSettingCache {

    public static final MMKV mmkv = MMKV.mmkvWithID("user_setting");
}
