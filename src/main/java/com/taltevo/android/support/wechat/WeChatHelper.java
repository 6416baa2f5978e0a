/*
 * Starts a WeChat mini program through the app's WXApi instance and returns sendReq's result.
 */
package com.taltevo.android.support.wechat;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.share.tencent.wxapi.WXApi;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * Opens WeChat mini programs.
 */
public class WeChatHelper {

    /**
     * @param userName the mini program's original id
     * @param path     the page to open, may be empty
     * @param type     0 release, 1 test, 2 preview
     */
    public static boolean launchMiniProgram(String userName, String path, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // type is passed through unchecked.
        req.miniprogramType = type;
        return WXApi.getInstance(TaltevoApp.getContext()).sendReq(req);
    }
}
