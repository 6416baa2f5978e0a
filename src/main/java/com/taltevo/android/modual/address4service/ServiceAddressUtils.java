/*
 * Supplies default values for a service-address form. Each scene address lookup returns a new,
 * mutable list. The default name and phone come from the cached logged-in user, and each is null
 * when no user is cached.
 */
package com.taltevo.android.modual.address4service;

import android.content.Context;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceAddressUtils {
    // 获取场景中企业的地址列表
    public static List<IServiceAddressItem> getSceneCompanyAddress(Context context, String jumpType, String jumpId) {
        List<IServiceAddressItem> addresses = new ArrayList<>();

        return addresses;
    }

    // 获取场景中家庭地址列表
    public static List<IServiceAddressItem> getSceneFamilyAddress(Context context, String jumpType, String jumpId) {
        List<IServiceAddressItem> addresses = new ArrayList<>();

        return addresses;
    }

    // 获取默认用户名(用户昵称)
    public static String getDefaultName(Context context) {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        String defaultName = null;
        if (userInfo != null) {
            defaultName = userInfo.getNickName();
        }

        return defaultName;
    }

    // 默认手机号(默认显示登录用户的手机号)
    public static String getDefaultPhone(Context context) {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        String defaultPhone = null;
        if (userInfo != null &&
                userInfo.getPhones() != null &&
                userInfo.getPhones().size() > 0) {
            // Only the first phone in the cached list is used. A null or empty list leaves the
            // result null, so callers must handle null.
            defaultPhone = userInfo.getPhones().get(0);
        }

        return defaultPhone;
    }
}
