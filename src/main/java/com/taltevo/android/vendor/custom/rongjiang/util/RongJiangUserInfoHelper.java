/*
 * Persists one RongJiangUserInfoModel as JSON in the MMKV instance with id "rongjiang". The reads
 * and writes are synchronized on the class, so a read never overlaps a write from another thread.
 * getERongJiangCommunityId goes through getCurrent and inherits that locking.
 */
package com.taltevo.android.vendor.custom.rongjiang.util;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.tencent.mmkv.MMKV;

/**
 * The Rongjiang identity the user is acting as now, kept across starts; its project is the
 * community of the Rongjiang launchpad.
 */
public class RongJiangUserInfoHelper {

    private static final String KEY_CURRENT = "key_current_rongjiang_user_info";

    private static MMKV mmkv() {
        return MMKV.mmkvWithID("rongjiang");
    }

    public static synchronized RongJiangUserInfoModel getCurrent() {
        // Any failure while reading or parsing yields null, the same as having no stored identity.
        try {
            return GsonHelper.fromJson(mmkv().decodeString(KEY_CURRENT, null), RongJiangUserInfoModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void setCurrent(RongJiangUserInfoModel model) {
        // Null removes the key rather than storing an empty value.
        if (model == null) {
            mmkv().removeValueForKey(KEY_CURRENT);
        } else {
            mmkv().encode(KEY_CURRENT, GsonHelper.toJson(model));
        }
    }

    /**
     * The community (project) id of the current identity; null when there is none.
     */
    public static Long getERongJiangCommunityId() {
        RongJiangUserInfoModel current = getCurrent();
        return current == null ? null : current.getProjectId();
    }
}
