/*
 * Sets up Bugly crash reporting at start-up based on the build type. It picks an app id and fills
 * a user strategy with the reporting process, version, package and report delay, then starts the
 * SDK. It then tags reports with a scene tag for the build type, and for non-release builds may
 * close Bugly again according to a developer setting. Build types are compared case-insensitively,
 * and any type other than release or beta gets the debug scene tag. isChangeSceneTag lets callers
 * see whether the tag has moved off the three values set here.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.DeveloperCache;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CrashMonitorManager {

    private final static String TAG = "CrashMonitorManager";

    // Bugly的UserSceneTag
    private static final int BUGLY_USER_SCENE_TAG_BETA = 71753;
    private static final int BUGLY_USER_SCENE_TAG_DEBUG = 71752;
    private static final int BUGLY_USER_SCENE_TAG_RELEASE = 71751;

    /**
     * 初始化Bugly
     * {@link CrashReport.UserStrategy} 注册一个用户策略
     * {@link CrashReport#initCrashReport(Context, String, boolean, CrashReport.UserStrategy)}
     * @param context 使用ApplicationContext
     */
    public static void init(Context context){

        if (context == null) {
            return;
        }
        // The application context is used from here on, so the strategy and the SDK never hold an
        // activity.
        Context appContext = context.getApplicationContext();
        // 获取当前包名
        String packageName = appContext.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        String appId = appContext.getString(R.string.bugly_appid);
        // Debug and beta builds report under the debug app id; release and any other build type
        // use bugly_appid.
        if (TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("debug") ||
                TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("beta")) {
            appId = appContext.getString(R.string.bugly_appid_debug);
        }
        // 设置是否为上报进程
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 设置APP版本号
        strategy.setAppVersion(TaltevoApp.getBaseConfig().getVersionName());
        //设置APP包名
        strategy.setAppPackageName(TaltevoApp.getBaseConfig().getApplicationId());
        // 设置App启动后的延迟上报时间
        strategy.setAppReportDelay(3000);

        // 设置是否开启debug
        CrashReport.initCrashReport(
                appContext,
                appId,
                "debug".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType()),
                strategy
        );

        // 设置SDK版本的场景标签
        resetBuglySceneTag(context);

        if(!"release".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())){
            if("beta".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())){
                // beta 处理
                boolean isBuglyEnable = DeveloperCache.isBuglyEnable(true);
                if (!isBuglyEnable){
                    closeBugly();
                }
            } else {
                // 测试版
                boolean isBuglyEnable = DeveloperCache.isBuglyEnable(false);
                if (!isBuglyEnable){
                    closeBugly();
                }
            }
        }
         // Bugly SDK初始化
        // 参数1：上下文对象
        // 参数2：APPID
        // 参数3：是否开启调试模式
        // 参数4：设置用户策略
    }


    /**
     * 关闭Bugly功能
     */
    public static void closeBugly(){
        CrashReport.closeBugly();
    }

    /**
     * 设置「userSceneTag」的Value
     *
     * @param context 上下文
     * @param sceneTagId  参见「userSceneTag」的取值范围
     */
    public static void setUserSceneTag(Context context, int sceneTagId) {
        CrashReport.setUserSceneTag(context.getApplicationContext(), sceneTagId);
    }

    /**
     * 重置Bugly的「userSceneTag」
     *
     * @param context 上下文
     */
    public static void resetBuglySceneTag(Context context) {
        if ("release".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())) {
            setUserSceneTag(context.getApplicationContext(), BUGLY_USER_SCENE_TAG_RELEASE);
        } else if("beta".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())) {
            setUserSceneTag(context.getApplicationContext(), BUGLY_USER_SCENE_TAG_BETA);
        }else {
            setUserSceneTag(context.getApplicationContext(), BUGLY_USER_SCENE_TAG_DEBUG);
        }
    }

    /**
     * 判断「userSceneTag」是否被更改
     *
     * @param context 上下文
     */
    public static boolean isChangeSceneTag(Context context) {
        int tagId = CrashReport.getUserSceneTagId(context.getApplicationContext());
        // True only when the current tag is none of the three this class sets.
        return (tagId != BUGLY_USER_SCENE_TAG_RELEASE && tagId != BUGLY_USER_SCENE_TAG_BETA  && tagId != BUGLY_USER_SCENE_TAG_DEBUG);
    }

    /**
     * 获取当前进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL bytes, with no newline, so readLine
            // returns it with the NULs attached. trim removes them because they are below the
            // space character, so "com.app\0" becomes "com.app".
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
