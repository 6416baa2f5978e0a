// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport): no crash reporting; it keeps the
// strategy, the on/off state and the user scene tag so that the app's calls behave consistently.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static boolean initialized;
    private static boolean closed;
    private static int userSceneTagId;

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        initialized = context != null && appId != null;
        closed = false;
    }

    public static synchronized void closeBugly() {
        closed = true;
    }

    public static synchronized void setUserSceneTag(Context context, int tagId) {
        if (initialized) {
            userSceneTagId = tagId;
        }
    }

    public static synchronized int getUserSceneTagId(Context context) {
        return initialized ? userSceneTagId : -1;
    }

    public static class UserStrategy {
        private boolean uploadProcess = true;
        private String appVersion;
        private String appPackageName;
        private long appReportDelay;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setAppReportDelay(long appReportDelay) {
            this.appReportDelay = appReportDelay;
        }
    }
}
