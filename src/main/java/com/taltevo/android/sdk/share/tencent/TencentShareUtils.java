/*
 * shareToWeChat packs the content's url, title and summary into a webpage message and sends it
 * through the shared WXApi handle. It returns whether sendReq accepted the request; imageUrl and
 * appName are not used. shareToQQ never shares and only reports an error to the listener.
 */
package com.taltevo.android.sdk.share.tencent;

import android.app.Activity;

import com.taltevo.android.sdk.share.ShareContent;
import com.taltevo.android.sdk.share.tencent.wxapi.WXApi;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Sharing a link to WeChat (OpenSDK) and QQ.
 */
public class TencentShareUtils {

    /**
     * @param toSession true for a WeChat chat, false for Moments
     */
    public static boolean shareToWeChat(Activity activity, ShareContent content, boolean toSession) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.title;
        msg.description = content.summary;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "webpage" plus the current time in ms, so two shares within the same
        // millisecond get the same tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return WXApi.getInstance(activity).sendReq(req);
    }

    /**
     * The QQ SDK is not part of this build (only its callback types are), so sharing to QQ
     * answers with an error.
     */
    public static void shareToQQ(Activity activity, IUiListener listener, ShareContent content) {
        if (listener != null) {
            // With a null listener the call does nothing at all.
            listener.onError(new UiError(-1, "QQ is not available", null));
        }
    }
}
