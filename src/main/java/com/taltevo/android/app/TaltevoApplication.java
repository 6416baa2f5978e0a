/*
 * Application entry point that passes its lifecycle callbacks to the module applications from
 * ModuleManager, but only in the main process. onCreate builds the shared BaseConfig and calls
 * each module's onCreate in list order. It records how long each call took in LogStr. onLowMemory
 * and onTerminate forward to the same modules, while onTrimMemory only logs.
 */
package com.taltevo.android.app;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.IModuleApplication;
import com.taltevo.android.core.app.ModuleManager;
import com.taltevo.android.developer.ELog;

import java.util.List;

public class TaltevoApplication extends MultiDexApplication {

    /**
     * Gets one line per module, such as "\nFooApplication spend:12ms", and is logged once after
     * every module has started.
     */
    public static String LogStr = "";

    /**
     * Fetched during field initialization, before onCreate runs, so every callback iterates the
     * same list.
     */
    private List<IModuleApplication> mModuleApplications = ModuleManager.getModuleApplications();
    private boolean isMainProcess = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Cached so that the later callbacks skip the modules in exactly the processes where
        // onCreate skipped them. Other processes of the app get no module setup.
        isMainProcess = isMainProcess();
        if (isMainProcess) {
            BaseConfig config = BaseConfig.getInstance(getApplicationContext())
                    .setApplicationId("com.taltevo.android.zuimeihuangqiao")
                    .setBuildType("release")
                    .setDebug(false)
                    .setVersionCode(BuildConfig.VERSION_CODE)
                    .setVersionName("7.8.0")
                    .setGitRevision("74ff34ca7e09e393dec579911783071a62ed9b03");
            for (IModuleApplication moduleApplication : mModuleApplications) {
                long s = System.currentTimeMillis();
                moduleApplication.onCreate(this, config);
                long e = System.currentTimeMillis();
                LogStr = LogStr + "\n" + moduleApplication.getClass().getSimpleName() + " spend:" + (e - s) + "ms";
            }
            Log.d(TaltevoApplication.class.getSimpleName(), LogStr);
        }
    }

    @Override
    public void onLowMemory() {
        ELog.e(TaltevoApplication.class.getSimpleName(), "onLowMemory...");
        if (isMainProcess) {
            for (IModuleApplication moduleApplication : mModuleApplications) {
                moduleApplication.onLowMemory();
            }
        }
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ELog.e(TaltevoApplication.class.getSimpleName(), "onTrimMemory...");
    }

    @Override
    public void onTerminate() {
        ELog.e(TaltevoApplication.class.getSimpleName(), "onTerminate...");
        if (isMainProcess) {
            for (IModuleApplication moduleApplication : mModuleApplications) {
                moduleApplication.onTerminate();
            }
        }
        super.onTerminate();
    }

    /**
     * True only when the running-process list holds an entry with this pid whose name equals the
     * package name. A missing ActivityManager or a null list gives false, so no modules start in
     * that case.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                String mainProcessName = getPackageName();
                int myPid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
