package com.taltevo.android.app;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's own application for tests. Robolectric creates a new application for each test in the same JVM,
 * where EventBus's default bus, which TaltevoApp installs once per process, is still set from the last test,
 * and where a thread that an earlier test left running may fail once Robolectric has closed that test's database:
 * the app's crash handler would then end the whole test JVM, so tests keep the JVM's own handler, which prints it.
 */
public class TestTaltevoApplication extends TaltevoApplication {
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
    }
}
