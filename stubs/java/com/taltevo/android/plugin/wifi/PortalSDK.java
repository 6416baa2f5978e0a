// Stand-in for the portal Wi-Fi login used beside the eshore Wi-Fi SDK. There is no portal unless
// a test calls setPortalAvailable(true): login then answers (true, "1"), otherwise
// (false, "no portal"). Answers arrive on the main thread.
package com.taltevo.android.plugin.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.eshore.wifisdk.WifiSDKResultListener;

public class PortalSDK {

    private static volatile boolean portalAvailable;

    public PortalSDK(Context context) {
    }

    /** Stand-in only: whether a Wi-Fi portal answers. */
    public static void setPortalAvailable(boolean available) {
        portalAvailable = available;
    }

    public void login(final WifiSDKResultListener listener) {
        final boolean ok = portalAvailable;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(ok, ok ? "1" : "no portal"));
        }
    }
}
