/*
 * onCreate must run, through super when a subclass overrides it, before any static getter returns
 * a non-null value. onLowMemory and onTerminate do nothing here, so subclasses add their own
 * handling.
 */
package com.taltevo.android.core.app;

import android.app.Application;
import android.content.Context;

/**
 * Base of the module applications. onCreate keeps the application, its context and the
 * configuration in static fields, so that any class can reach them through getContext(),
 * getApplication() and the subclasses' getters.
 */
public class ModuleApplication implements IModuleApplication {

    /**
     * These are static, so one set of values is shared by every module instance, and each onCreate
     * call overwrites them.
     */
    protected static Context mContext;
    protected static Application mApplication;
    protected static BaseConfig mBaseConfig;

    public static Context getContext() {
        return mContext;
    }

    public static Application getApplication() {
        return mApplication;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public void onCreate(Application application, BaseConfig baseConfig) {
        mApplication = application;
        // The application context lives as long as the process, so keeping it in a static field
        // holds no shorter-lived object.
        mContext = application.getApplicationContext();
        mBaseConfig = baseConfig;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }
}
