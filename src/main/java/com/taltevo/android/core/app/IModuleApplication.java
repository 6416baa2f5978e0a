/*
 * Lifecycle callbacks a module implements; ModuleManager creates the implementations by
 * reflection, so each one needs a public no-argument constructor.
 */
package com.taltevo.android.core.app;

import android.app.Application;

/**
 * A module's share of the application lifecycle; the Application forwards these calls to every
 * module that {@link ModuleManager} lists.
 */
public interface IModuleApplication {

    void onCreate(Application application, BaseConfig baseConfig);

    void onLowMemory();

    void onTerminate();
}
