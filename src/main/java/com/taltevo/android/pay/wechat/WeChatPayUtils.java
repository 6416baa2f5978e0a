/*
 * Thin wrappers over the WeChat OpenSDK: one checks whether the WeChat app is present, and the
 * other hands a prepared payment request to it.
 */
package com.taltevo.android.pay.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay through the WeChat OpenSDK; the result comes back to the app's WXPayEntryActivity,
 * which broadcasts PayConstant.EH_LOCAL_ACTION_WX_PAY.
 */
public class WeChatPayUtils {

    public static boolean isWeChatAppInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        return api.isWXAppInstalled();
    }

    public static boolean pay(Context context, String prepayId, String partnerId, String packageValue,
                              String appId, String nonceStr, String timeStamp, String sign) {
        // The app is registered under appId before sending, and every PayReq field is copied
        // unchanged from the arguments.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // The boolean only says whether the request was handed to WeChat, not whether the payment
        // went through.
        return api.sendReq(req);
    }
}
