/*
 * getInstance builds the OpenSDK handle once, under the class lock, from the application context
 * and the app id read at that moment; every later call returns that same handle. registerApp runs
 * only for a non-empty id, so without one the handle exists but is never registered.
 * isShowWechatLogin checks the id first, so with no id it never asks whether WeChat is installed.
 */
package com.taltevo.android.sdk.share.tencent.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat OpenSDK handle, registered with the WeChat app id of the setting
 * R.string.wechat_app_id (empty: no WeChat).
 */
public class WXApi {

    private static IWXAPI sApi;

    public static String getAppId(Context context) {
        return context.getString(R.string.wechat_app_id);
    }

    public static synchronized IWXAPI getInstance(Context context) {
        if (sApi == null) {
            String appId = getAppId(context);
            sApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            if (!TextUtils.isEmpty(appId)) {
                sApi.registerApp(appId);
            }
        }
        return sApi;
    }

    /**
     * WeChat logon is offered when the app has a WeChat app id and WeChat is installed.
     */
    public static boolean isShowWechatLogin(Context context) {
        return !TextUtils.isEmpty(getAppId(context)) && getInstance(context).isWXAppInstalled();
    }
}
