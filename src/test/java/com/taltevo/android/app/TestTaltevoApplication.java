/*
 * Application used by tests. By reflection it clears EventBus's default bus and CacheDBHelper's
 * instance before TaltevoApplication.onCreate builds them anew. After that it restores the
 * uncaught-exception handler the JVM had before super.onCreate ran.
 */
package com.taltevo.android.app;

import com.taltevo.android.cache.provider.CacheDBHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's own application for tests. Robolectric creates a new application for each test in the same JVM,
 * where EventBus's default bus, which TaltevoApp installs once per process, and the cache database's helper,
 * on the first test's file, are still set from the last test: each test's app starts both afresh, so that a thread
 * an earlier test left writing to that file can't lock this test out of its database. A thread that an earlier
 * test left running may also fail once Robolectric has closed that test's database:
 * the app's crash handler would then end the whole test JVM, so tests keep the JVM's own handler, which prints it.
 */
public class TestTaltevoApplication extends TaltevoApplication {
    /**
     * Captured when the class loads, before any onCreate of this class runs, so it holds the JVM's
     * handler and not the app's.
     */
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onCreate() {
        // Clearing must happen before super.onCreate, because a field still set from the last test
        // would otherwise be kept.
        clear(EventBus.class, "defaultInstance");
        clear(CacheDBHelper.class, "mInstance");
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
    }

    private static void clear(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails at once, instead of leaving the old instance in
            // place.
            throw new IllegalStateException(e);
        }
    }
}
