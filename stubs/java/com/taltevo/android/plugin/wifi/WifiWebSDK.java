// Stand-in for the web-portal Wi-Fi login used beside the eshore Wi-Fi SDK. There is no portal
// unless a test calls setPortalAvailable(true): login then answers (true, {"errno":"0"}),
// otherwise (false, {"msg":"no portal"}). Answers arrive on the main thread.
package com.taltevo.android.plugin.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.eshore.wifisdk.WifiSDKResultListener;

public class WifiWebSDK {

    private static volatile boolean portalAvailable;

    public WifiWebSDK(Context context) {
    }

    /** Stand-in only: whether a Wi-Fi web portal answers. */
    public static void setPortalAvailable(boolean available) {
        portalAvailable = available;
    }

    public void login(final WifiSDKResultListener listener) {
        final boolean ok = portalAvailable;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onResult(ok, ok ? "{\"errno\":\"0\"}" : "{\"msg\":\"no portal\"}"));
        }
    }
}
