/*
 * Stores the last personal-centre settings response as JSON in the "account" MMKV store under one
 * key, and reads it back with the same Gson helper. Each save replaces the previous one.
 */
package com.taltevo.android.user.account;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.personal_center.ListActivePersonalCenterSettingsResponse;
import com.tencent.mmkv.MMKV;

/**
 * The "me" tab's settings as last received, kept between starts.
 */
public class AccountPreferences {
    private static final String KEY_ACCOUNT_CONFIG = "account_config";
    private static final MMKV mmkv = MMKV.mmkvWithID("account");

    /** The kept settings; null when none were received yet. */
    public static ListActivePersonalCenterSettingsResponse getAccountConfig() {
        // A key that was never written decodes to the empty default and yields null.
        String json = mmkv.decodeString(KEY_ACCOUNT_CONFIG, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GsonHelper.fromJson(json, ListActivePersonalCenterSettingsResponse.class);
    }

    public static void saveAccountConfig(ListActivePersonalCenterSettingsResponse response) {
        mmkv.encode(KEY_ACCOUNT_CONFIG, GsonHelper.toJson(response));
    }
}
