/*
 * Saves door-access keys, settings and cached server responses to the MMKV store named "aclink"
 * and reads them back, mostly as Gson JSON strings. Each kind of data has its own fixed key, so a
 * new write replaces the earlier value for every user of the device. Most loaders first need a
 * logged-in user from UserInfoCache, and they return the cached value only when the user id stored
 * with it matches that user's id. That id comes either from the cached object itself or from a
 * wrapper the matching cache method builds. The access capability, new key, RSA key and tip flag
 * are read back with no user check, and the second full key list puts the user id into its storage
 * key instead.
 */
package com.taltevo.android.vendor.module.aclink.main.common.util;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse;
import com.taltevo.aclink.rest.aclink.DoorAccessGroupResp;
import com.taltevo.aclink.rest.aclink.ListAesUserKeyRestResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardsRestResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRestResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.BluetoothRestResponseBase;
import com.taltevo.android.vendor.module.aclink.main.common.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.main.common.model.QrKey;
import com.taltevo.android.vendor.module.aclink.main.common.model.QrkeyCache;
import com.taltevo.android.vendor.module.aclink.main.common.model.UserKey;
import com.taltevo.android.vendor.module.aclink.main.common.model.WanglongUserKey;
import com.taltevo.android.vendor.module.aclink.main.common.temp.RsaKey;
import com.taltevo.android.vendor.module.aclink.main.iccard.ICCardRestResponseBase;
import com.taltevo.android.vendor.module.aclink.main.key.model.UserNewKey;
import com.taltevo.android.vendor.module.aclink.main.password.PasswordRestResponseBase;
import com.taltevo.android.vendor.module.aclink.main.qrcode.model.QRCodeRestResponseBase;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.DefaultModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class CacheAccessControl {
    /**
     * Keys for entries whose owner id, when there is one, is carried inside the stored object or a
     * QrkeyCache.
     */
    private final static String PREF_KEY_BTKEY = "pref_key_btkey";
    private final static String PREF_KEY_QRKEY = "pref_key_qrkey";
    private final static String PREF_KEY_WANGLONG = "pref_key_wanglong";
    private final static String PREF_KEY_PARKBUS_KEY = "pref_key_parkbus";
    private final static String PREF_ACCESS_CAPAPILITY = "pref_access_capapility";
    private final static String PREF_KEY_NEWKEY = "pref_key_newkey";
    private final static String PREF_TEMPAUTH_SWITCH = "pref_tempauth_switch";
    private final static String PREF_DATA_WANGLONG = "pref_data_wanglong";
    private final static String PREF_TIKONG_CACHE = "pref_tikong_cache";
    private final static String PREF_RSA_KEY = "pref_rsa_key";

    /**
     * Keys for REST responses that the cache methods wrap in a base object stamped with the
     * current user's id; PREF_QR_CACHE2 is only a prefix, completed with the user id.
     */
    private final static String PREF_BLUETOOTH_CACHE = "pref_bluetooth_cache";
    private final static String PREF_QR_CACHE = "pref_qr_cache";
    private final static String PREF_QR_CACHE2 = "pref_qr_cache2";
    private final static String PREF_PASSWORD_CACHE = "pref_password_cache";
    private final static String PREF_IC_CARD_CACHE = "pref_ic_card_cache";


    /**
     * No user id is added here, so loadCacheDoorkey relies on the userId the UserKey already
     * carries. A key whose userId is 0 is written but never returned.
     */
    public static void cacheDoorkey(UserKey key){
        if(key == null){
            return;
        }

        String keyJson = GsonHelper.toJson(key);
        // A null JSON result skips the write, which leaves the previous entry in place.
        if(keyJson != null){
            MMKV.mmkvWithID("aclink").encode(PREF_KEY_BTKEY,keyJson);
        }
    }


    /**
     * Returns null unless a user is logged in, the entry parses, its userId is nonzero and it
     * equals the current user's id. Example: a key cached with userId 7 while user 9 is logged in
     * gives null, yet the entry stays stored and reappears if user 7 logs in again.
     */
    public static UserKey loadCacheDoorkey(Context context){
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }

        UserKey key = null;
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_KEY_BTKEY, null);
        if(jsonData != null){
            key = GsonHelper.fromJson(jsonData, UserKey.class);
            if(key != null){
                if(key.getUserId() != 0){
                    if(masterInfo.getId() == key.getUserId()){
                        return key;
                    }
                }
            }
        }
        return null;
    }



    /**
     * Wraps the list with the current user's id and the intro URL in a QrkeyCache so
     * loadCacheQrkey can filter by owner. Nothing is written when keys is null or no user is
     * logged in, but an empty list is written and replaces the earlier one.
     */
    public static void cacheQrkey(Context context, ArrayList<QrKey> keys,String introUrl){
        if(keys == null){
            return;
        }
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if(userInfo == null || userInfo.getId() == null){
            return;
        }
        QrkeyCache qrkeyCache = new QrkeyCache();
        qrkeyCache.setDataList(keys);
        qrkeyCache.setUserId(userInfo.getId());
        qrkeyCache.setIntroUrl(introUrl);
        String jsonData = GsonHelper.toJson(qrkeyCache);
        if(jsonData != null ){
            MMKV.mmkvWithID("aclink").encode(PREF_KEY_QRKEY,jsonData);
        }
    }

    /**
     * Same owner rule as loadCacheDoorkey, with the id read from the QrkeyCache wrapper. A wrapper
     * stored with userId 0 is never returned.
     */
    public static QrkeyCache loadCacheQrkey(Context context){
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }

        QrkeyCache cache = null;
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_KEY_QRKEY, null);
        if(jsonData != null){
            cache = GsonHelper.fromJson(jsonData, QrkeyCache.class);
            if(cache != null && cache.getUserId() != 0){
                if(cache.getUserId() == masterInfo.getId()){
                    return cache;
                }
            }
        }
        return null;
    }


    /**
     * Same pattern as cacheDoorkey for a WanglongUserKey under its own key. The owner id must
     * already be set on the key, or the loader rejects it.
     */
    public static void cacheWanglongDoorkey(WanglongUserKey key){
        if(key == null){
            return;
        }
        String keyJson = GsonHelper.toJson(key);
        if(keyJson != null){
            MMKV.mmkvWithID("aclink").encode(PREF_KEY_WANGLONG,keyJson);
        }
    }

    public static WanglongUserKey loadCacheWanglongDoorkey(Context context){
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }

        WanglongUserKey key = null;
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_KEY_WANGLONG, null);
        if(jsonData != null){
            key = GsonHelper.fromJson(jsonData, WanglongUserKey.class);
            if(key != null){
                if(key.getUserId() != 0){
                    if(masterInfo.getId() == key.getUserId()){
                        return key;
                    }
                }
            }
        }
        return null;
    }




    /**
     * Same wrapping as cacheQrkey but under PREF_KEY_PARKBUS_KEY, so this list and the ordinary QR
     * list each replace only their own entry.
     */
    public static void cacheParkbusQrkey(Context context, ArrayList<QrKey> keys,String introUrl){
        if(keys == null){
            return;
        }
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if(userInfo == null || userInfo.getId() == null){
            return;
        }
        QrkeyCache qrkeyCache = new QrkeyCache();
        qrkeyCache.setDataList(keys);
        qrkeyCache.setUserId(userInfo.getId());
        qrkeyCache.setIntroUrl(introUrl);
        String jsonData = GsonHelper.toJson(qrkeyCache);
        if(jsonData != null ){
            MMKV.mmkvWithID("aclink").encode(PREF_KEY_PARKBUS_KEY,jsonData);
        }
    }

    /**
     * Reads the entry cacheParkbusQrkey writes, with the same owner check as loadCacheQrkey.
     */
    public static QrkeyCache loadParkbusQrkey(Context context){
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }

        QrkeyCache cache = null;
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_KEY_PARKBUS_KEY, null);
        if(jsonData != null){
            cache = GsonHelper.fromJson(jsonData, QrkeyCache.class);
            if(cache != null && cache.getUserId() != 0){
                if(cache.getUserId() == masterInfo.getId()){
                    return cache;
                }
            }
        }
        return null;
    }


    /**
     * Stored with MMKV's Parcelable encoding rather than JSON, so loadAccessCapability has to
     * decode it with decodeParcelable. The value is shared by every user of the device.
     */
    public static void cacheAccessCapability(AccessCapability capability){
        if(capability == null){
            return;
        }

        MMKV.mmkvWithID("aclink").encode(PREF_ACCESS_CAPAPILITY,capability);
    }


    /**
     * No login or owner check: whatever capability was cached last is returned, or null when none
     * has been stored.
     */
    public static AccessCapability loadAccessCapability(){

        return MMKV.mmkvWithID("aclink").decodeParcelable(PREF_ACCESS_CAPAPILITY,AccessCapability.class);
    }

    /**
     * Written without an owner, so loadUserNewKey hands it to whichever user is logged in.
     */
    public static void cacheNewDoorkey(UserNewKey key){
        if(key == null){
            return;
        }
        String keyJson = GsonHelper.toJson(key);
        if(keyJson != null){
            MMKV.mmkvWithID("aclink").encode(PREF_KEY_NEWKEY,keyJson);
        }
    }


    /**
     * No user check; the result is null only when no entry exists.
     */
    public static UserNewKey loadUserNewKey(){
        String keyJson = MMKV.mmkvWithID("aclink").decodeString(PREF_KEY_NEWKEY, null);
        if(keyJson != null){
            return GsonHelper.fromJson(keyJson, UserNewKey.class);
        }
        return null;
    }

    /**
     * Device-wide flag, not tied to a user.
     */
    public static void cacheTempAuthTipHaveShow(boolean isShow){
        MMKV.mmkvWithID("aclink").encode(PREF_TEMPAUTH_SWITCH,isShow);
    }

    /**
     * Defaults to false, so a device that never stored the flag reads as not yet shown.
     */
    public static boolean loadTempAuthTipHaveShow(){
        return MMKV.mmkvWithID("aclink").decodeBool(PREF_TEMPAUTH_SWITCH,false);
    }

    /**
     * DoorAccessGroupResp carries its own userId, so no wrapper is built; the loader depends on
     * that field being set.
     */
    public static void cacheWanglongDoorkey1(DoorAccessGroupResp resp){
        if(resp == null){
            return;
        }
        String keyJson = GsonHelper.toJson(resp);
        if(keyJson != null){
            MMKV.mmkvWithID("aclink").encode(PREF_DATA_WANGLONG,keyJson);
        }
    }

    /**
     * Here the ids are compared with equals, and only a null userId is rejected, with no zero
     * check. Example: stored userId 5 with user 5 logged in returns the response, while user 6
     * gets null.
     */
    public static DoorAccessGroupResp loadCacheWanglongDoorkey1(Context context){
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }

        DoorAccessGroupResp resp = null;
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_DATA_WANGLONG, null);
        if(jsonData != null){
            resp = GsonHelper.fromJson(jsonData, DoorAccessGroupResp.class);
            if(resp != null){
                if(resp.getUserId() != null){
                    // The early return has already ruled out a null masterInfo.getId(), so equals
                    // can be called on it.
                    if(masterInfo.getId().equals(resp.getUserId())){
                        return resp;
                    }
                }
            }
        }
        return null;
    }




    /**
     * Reads the entry cacheTikongSetting writes. The owner comes from the DefaultModel's userId,
     * and a value of 0 is rejected.
     */
    public static DefaultModel loadTikongSetting(Context context){
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }

        DefaultModel model = null;
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_TIKONG_CACHE, null);
        if(jsonData != null){
            model = GsonHelper.fromJson(jsonData, DefaultModel.class);
            if(model != null && model.getUserId() != 0){
                if(model.getUserId() == masterInfo.getId()){
                    return model;
                }
            }
        }

        return null;
    }

    /**
     * Written without adding an owner, so loadTikongSetting only returns a model that already
     * carries the current user's id.
     */
    public static void cacheTikongSetting(DefaultModel model){
        if(model == null){
            return;
        }

        String json = GsonHelper.toJson(model);
        if(json != null){
            MMKV.mmkvWithID("aclink").encode(PREF_TIKONG_CACHE,json);
        }
    }

    /**
     * Stored without an owner, so loadRsaKey returns it to any caller regardless of who is logged
     * in.
     */
    public static void cacheRsaKey(RsaKey rsaKey){
        if(rsaKey == null){
            return;
        }
        String keyJson = GsonHelper.toJson(rsaKey);
        MMKV.mmkvWithID("aclink").encode(PREF_RSA_KEY,keyJson);
    }


    public static RsaKey loadRsaKey(){
        String keyJson = MMKV.mmkvWithID("aclink").decodeString(PREF_RSA_KEY, null);
        if(keyJson != null){
            return GsonHelper.fromJson(keyJson, RsaKey.class);
        }
        return null;
    }

    /**
     * Wraps the response in a BluetoothRestResponseBase stamped with the current user's id, so the
     * single shared slot can be filtered by owner on load. A later call made while another user is
     * logged in replaces it.
     */
    public  static void cacheBluetoothResponse(Context context, ListAesUserKeyRestResponse response){
        if(response == null){
            return;
        }
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return;
        }
        BluetoothRestResponseBase bluetoothRestResponseBase = new BluetoothRestResponseBase();
        bluetoothRestResponseBase.setUserId(masterInfo.getId());
        bluetoothRestResponseBase.setResponse(response);
        String json = GsonHelper.toJson(bluetoothRestResponseBase);
        MMKV.mmkvWithID("aclink").encode(PREF_BLUETOOTH_CACHE,json);
    }

    /**
     * After removal, loadCacheBluetoothRestResponseBase returns null until cacheBluetoothResponse
     * runs again.
     */
    public static void clearBluetoothResponse(){
        MMKV.mmkvWithID("aclink").removeValueForKey(PREF_BLUETOOTH_CACHE);
    }

    /**
     * Unwraps only when a user is logged in, the wrapper's userId is nonzero and matches that
     * user, and the inner response is non-null. Any failed step gives null.
     */
    public static ListAesUserKeyRestResponse loadCacheBluetoothRestResponseBase(Context context){
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }

        BluetoothRestResponseBase base = null;
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_BLUETOOTH_CACHE, null);
        if(jsonData != null){
            base = GsonHelper.fromJson(jsonData, BluetoothRestResponseBase.class);
            if(base != null){
                if(base.getUserId() != 0){
                    if(base.getUserId() == masterInfo.getId()){
                        if(base.getResponse() != null){
                            return base.getResponse();
                        }
                    }
                }
            }
        }

        return null;
    }


    /**
     * 缓存二维码数据
     */
    public  static void cacheQRResponse(Context context, ListDoorAccessQRKeyNewRestResponse response){
        // Same wrapping pattern as cacheBluetoothResponse, using QRCodeRestResponseBase under
        // PREF_QR_CACHE. A null response or no logged-in user writes nothing.
        if(response == null){
            return;
        }

        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return;
        }

        QRCodeRestResponseBase base = new QRCodeRestResponseBase();
        base.setUserId(masterInfo.getId());
        base.setResponse(response);
        String json = GsonHelper.toJson(base);
        MMKV.mmkvWithID("aclink").encode(PREF_QR_CACHE,json);
    }

    /**
     * After removal, loadCacheQRRestResponseBase returns null until cacheQRResponse runs again.
     */
    public static void clearQRResponse(){
        MMKV.mmkvWithID("aclink").removeValueForKey(PREF_QR_CACHE);
    }

    /**
     * Same filter as the Bluetooth loader: logged-in user, nonzero and matching wrapper id,
     * non-null inner response.
     */
    public static ListDoorAccessQRKeyNewRestResponse loadCacheQRRestResponseBase(Context context){
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }

        QRCodeRestResponseBase base = null;
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_QR_CACHE, null);
        if(jsonData != null){
            base = GsonHelper.fromJson(jsonData, QRCodeRestResponseBase.class);
            if(base != null){
                if(base.getUserId() != 0){
                    if(base.getUserId() == masterInfo.getId()){
                        if(base.getResponse() != null){
                            return base.getResponse();
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Caches the user's full key list (getUserKeyInfo by query type) under the current user's id.
     */
    public static void cacheQRResponse2(Context context, GetUserKeyInfoRestResponse response){
        // The storage key is the prefix plus "_" plus the user id, so user 42 writes
        // "pref_qr_cache2_42". Each user therefore keeps a separate entry, and switching users
        // does not overwrite another user's list.
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(response == null || masterInfo == null || masterInfo.getId() == null){
            return;
        }
        MMKV.mmkvWithID("aclink").encode(PREF_QR_CACHE2 + "_" + masterInfo.getId(), GsonHelper.toJson(response));
    }

    /**
     * The full key list cached for the current user, or null when there is none.
     */
    public static GetUserKeyInfoRestResponse loadCacheQRRestResponseBase2(Context context){
        // No id comparison is needed, because the key itself selects the current user's entry. A
        // user who never cached a list gets null.
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_QR_CACHE2 + "_" + masterInfo.getId(), null);
        return jsonData == null ? null : GsonHelper.fromJson(jsonData, GetUserKeyInfoRestResponse.class);
    }

    /**
     * 缓存密码数据
     */
    public static void cachePasswordResponse(Context context, ListDoorAccessPasswordsRestResponse response){
        // Unlike the other response cache methods, a null response is not rejected. It is wrapped
        // and written, replacing any earlier passwords, and loadPasswordsCache then returns null
        // because the inner response is missing.
        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return;
        }

        PasswordRestResponseBase base = new PasswordRestResponseBase();
        base.setUserId(masterInfo.getId());
        base.setResponse(response);
        String json = GsonHelper.toJson(base);
        MMKV.mmkvWithID("aclink").encode(PREF_PASSWORD_CACHE,json);
    }

    /**
     * Same filter as the other wrapped loaders: logged-in user, nonzero and matching owner id,
     * non-null inner response.
     */
    public static ListDoorAccessPasswordsRestResponse loadPasswordsCache(Context context){

        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }

        PasswordRestResponseBase base = null;
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_PASSWORD_CACHE, null);
        if(jsonData != null){
            base = GsonHelper.fromJson(jsonData, PasswordRestResponseBase.class);
            if(base != null){
                if(base.getUserId() != 0){
                    if(base.getUserId() == masterInfo.getId()){
                        if(base.getResponse() != null){
                            return base.getResponse();
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * IC card responses use the same wrapping as the Bluetooth and QR responses, under
     * PREF_IC_CARD_CACHE. A null response or no logged-in user writes nothing.
     */
    public static void cacheICCardResponse(Context context, ListDoorAccessCardsRestResponse response){
        if(response == null){
            return;
        }

        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return;
        }

        ICCardRestResponseBase base = new ICCardRestResponseBase();
        base.setUserId(masterInfo.getId());
        base.setResponse(response);
        String json = GsonHelper.toJson(base);
        MMKV.mmkvWithID("aclink").encode(PREF_IC_CARD_CACHE,json);
    }

    /**
     * Returns the cached card list only to the user whose id was stamped on it, and null for
     * anyone else or when nothing has been stored.
     */
    public static ListDoorAccessCardsRestResponse loadICCardCache(Context context){

        UserInfo masterInfo = UserInfoCache.getUserInfo();
        if(masterInfo == null || masterInfo.getId() == null){
            return null;
        }

        ICCardRestResponseBase base = null;
        String jsonData = MMKV.mmkvWithID("aclink").decodeString(PREF_IC_CARD_CACHE, null);
        if(jsonData != null){
            base = GsonHelper.fromJson(jsonData, ICCardRestResponseBase.class);
            if(base != null){
                if(base.getUserId() != 0){
                    if(base.getUserId() == masterInfo.getId()){
                        if(base.getResponse() != null){
                            return base.getResponse();
                        }
                    }
                }
            }
        }

        return null;
    }
}
