/*
 * Persists access-control data as JSON strings through BasePreferences, one fixed key per kind of
 * record, and reads it back with GsonHelper. Each cache call overwrites the single stored value
 * for its key, and a null argument leaves the old value in place. The door key, QR key, parkbus,
 * Wanglong and Tikong loaders return a record only when its user id is nonzero and equals the user
 * held by UserInfoCache, so data saved under one account loads as null for another.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.common;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.DoorAccessGroupResp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.WifiConfig;
import com.taltevo.android.vendor.module.aclink.main.common.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.main.common.model.QrKey;
import com.taltevo.android.vendor.module.aclink.main.common.model.QrkeyCache;
import com.taltevo.android.vendor.module.aclink.main.common.model.UserKey;
import com.taltevo.android.vendor.module.aclink.main.common.temp.RsaKey;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.DefaultModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;

public class AclinkConfigCache {

    /**
     * Each record kind has its own preference key, so saving one kind never overwrites another;
     * changing a key string makes previously saved data unreadable.
     */
    private final static String PREF_KEY_QRKEY = "pref_key_qrkey";
    private final static String PREF_KEY_PARKBUS_KEY = "pref_key_parkbus";
    private final static String PREF_KEY_BTKEY = "pref_key_btkey";
    private final static String PREF_ACCESS_CAPAPILITY = "pref_access_capability";
    private final static String PREF_DATA_WANGLONG = "pref_data_wanglong";
    private static final String PREF_TIKONG_CACHE = "pref_tikong_cache";
    private static final String PREF_RSA_KEY = "pref_rsa_key";
    private static final String PREF_WIFI_CONFIG = "wifi_config";

    /**
     * 按用户缓存门禁授权信息
     */
    public static void cacheDoorkey(Context context, UserKey item) {
        // A null key is ignored rather than clearing the cache; the item is stored as-is, so its
        // own user id is what the loader later compares.
        if (item == null) {
            return;
        }
        String json = GsonHelper.toJson(item);
        if (json != null) {
            BasePreferences.saveString(context, PREF_KEY_BTKEY, json);
        }
    }

    public static UserKey loadCacheDoorkey(Context context) {
        String json = BasePreferences.getString(context, PREF_KEY_BTKEY, null);
        if (json != null) {
            UserKey item = GsonHelper.fromJson(json, UserKey.class);
            // A user id of 0 is treated as unset, and a record whose id differs from the current
            // user, e.g. cached 42 while user 7 is logged in, is withheld as null.
            if (item != null && item.getUserId() != 0) {
                UserInfo userInfo = UserInfoCache.getUserInfo();
                if (userInfo != null && userInfo.getId() == item.getUserId()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 按用户缓存授权信息
     */
    public static void cacheQrkey(Context context, ArrayList<QrKey> item, String introUrl) {
        if (item == null) {
            return;
        }
        // Unlike the door key, the owner id is stamped from the current user at save time; with no
        // logged-in user or no id, nothing is written and any older cache stays.
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null && userInfo.getId() != null) {
            QrkeyCache qrkeyCache = new QrkeyCache();
            qrkeyCache.setDataList(item);
            qrkeyCache.setUserId(userInfo.getId());
            qrkeyCache.setIntroUrl(introUrl);
            String json = GsonHelper.toJson(qrkeyCache);

            if (json != null) {
                BasePreferences.saveString(context, PREF_KEY_QRKEY, json);
            }
        }
    }

    public static QrkeyCache loadCacheQrkey(Context context) {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        // Without a current user the stored JSON is not even read.
        if (userInfo != null && userInfo.getId() != null) {
            String json = BasePreferences.getString(context, PREF_KEY_QRKEY, null);
            if (json != null) {
                QrkeyCache qrkeyCache = GsonHelper.fromJson(json, QrkeyCache.class);
                // The cached id must be nonzero and match the current user; for example a cache
                // saved by user 42 is returned to user 42 and null to anyone else.
                if (qrkeyCache != null && 0 != qrkeyCache.getUserId() && qrkeyCache.getUserId() == userInfo.getId()) {
                    return qrkeyCache;
                }
            }
        }
        return null;
    }

    /**
     * 按用户缓存授权信息
     */
    public static void cacheParkbusQrkey(Context context, ArrayList<QrKey> item, String introUrl) {
        if (item == null) {
            return;
        }
        // Same flow as the QR key cache but under a separate key, so parkbus keys and ordinary QR
        // keys are saved and loaded independently.
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null && userInfo.getId() != null) {
            QrkeyCache qrkeyCache = new QrkeyCache();
            qrkeyCache.setDataList(item);
            qrkeyCache.setUserId(userInfo.getId());
            qrkeyCache.setIntroUrl(introUrl);
            String json = GsonHelper.toJson(qrkeyCache);

            if (json != null) {
                BasePreferences.saveString(context, PREF_KEY_PARKBUS_KEY, json);
            }
        }
    }

    public static QrkeyCache loadParkbusQrkey(Context context) {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null && userInfo.getId() != null) {
            String json = BasePreferences.getString(context, PREF_KEY_PARKBUS_KEY, null);
            if (json != null) {
                QrkeyCache qrkeyCache = GsonHelper.fromJson(json, QrkeyCache.class);
                if (qrkeyCache != null && 0 != qrkeyCache.getUserId() && qrkeyCache.getUserId() == userInfo.getId()) {
                    return qrkeyCache;
                }
            }
        }
        return null;
    }

    public static void cacheAccessCapapility(Context context, String item) {
        if (item == null) {
            return;
        }
        // The string is stored without conversion, so callers must pass JSON that GsonHelper can
        // map onto AccessCapability for the loader to work.
        BasePreferences.saveString(context, PREF_ACCESS_CAPAPILITY, item);
    }

    public static AccessCapability loadAccessCapapility(Context context) {
        // This loader has no user check: whatever was last saved is returned regardless of which
        // account is logged in.
        String json = BasePreferences.getString(context, PREF_ACCESS_CAPAPILITY, null);
        if (json != null) {
            return GsonHelper.fromJson(json, AccessCapability.class);
        }
        return null;
    }

    /**
     * 按用户缓存门禁授权信息
     */
    public static void cacheWanglongDoorkey1(Context context, DoorAccessGroupResp item) {
        if (item == null) {
            return;
        }
        // Stored under its own key with the response's own user id, which the matching loader
        // checks.
        String json = GsonHelper.toJson(item);
        if (json != null) {
            BasePreferences.saveString(context, PREF_DATA_WANGLONG, json);
        }
    }

    public static DoorAccessGroupResp loadCacheWanglongDoorkey1(Context context) {
        String json = BasePreferences.getString(context, PREF_DATA_WANGLONG, null);
        if (json != null) {
            DoorAccessGroupResp item = GsonHelper.fromJson(json, DoorAccessGroupResp.class);
            // As with the door key, a zero id or a mismatch with the logged-in user yields null.
            if (item != null && 0 != item.getUserId().longValue()) {
                UserInfo userInfo = UserInfoCache.getUserInfo();
                if (userInfo != null && userInfo.getId().longValue() == item.getUserId().longValue()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the Tikong setting only to the user whose id it carries; a zero id or another user
     * gives null.
     */
    public static DefaultModel loadTikongSetting(Context context) {
        String json = BasePreferences.getString(context, PREF_TIKONG_CACHE, null);
        if (json != null) {
            DefaultModel item = GsonHelper.fromJson(json, DefaultModel.class);
            if (item != null && 0 != item.getUserId()) {
                UserInfo userInfo = UserInfoCache.getUserInfo();
                if (userInfo != null && userInfo.getId() == item.getUserId()) {
                    return item;
                }
            }
        }
        return null;
    }

    public static void cacheTikongSetting(Context context, DefaultModel item) {
        // Null is ignored; the model's own user id decides who can later load it.
        if (item == null) {
            return;
        }
        String json = GsonHelper.toJson(item);
        if (json != null) {
            BasePreferences.saveString(context, PREF_TIKONG_CACHE, json);
        }
    }

    public static void cacheRsaKey(Context context, RsaKey item) {
        if (item == null) {
            return;
        }
        String json = GsonHelper.toJson(item);
        // The JSON is saved with no user id attached, so the RSA key is returned to whichever user
        // loads it next.
        BasePreferences.saveString(context, PREF_RSA_KEY, json);
    }

    public static RsaKey loadRsaKey(Context context) {
        String json = BasePreferences.getString(context, PREF_RSA_KEY, null);
        if (json != null) {
            return GsonHelper.fromJson(json, RsaKey.class);
        }

        return null;
    }

    public static void cacheWifiConfig(Context context, WifiConfig item) {
        if (item == null) {
            return;
        }
        String json = GsonHelper.toJson(item);
        // Wi-Fi config likewise carries no user binding; loadWifiConfig returns the last saved
        // value for any user.
        BasePreferences.saveString(context, PREF_WIFI_CONFIG, json);
    }

    public static WifiConfig loadWifiConfig(Context context) {
        String json = BasePreferences.getString(context, PREF_WIFI_CONFIG, null);
        if (json != null) {
            return GsonHelper.fromJson(json, WifiConfig.class);
        }

        return null;
    }
}
