// Stand-in for Tencent X5 / TBS (com.tencent.smtt.sdk): there is no X5 core; pages are shown by the platform WebView. So
// isTbsCoreInited() is false and initX5Environment answers, on the main thread, onCoreInitFinished()
// and then onViewInitFinished(false), the "X5 core not loaded, system WebView in use" answer.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    private static boolean downloadWithoutWifi;
    private static TbsListener tbsListener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    public static void setDownloadWithoutWifi(boolean enable) {
        downloadWithoutWifi = enable;
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }
}
