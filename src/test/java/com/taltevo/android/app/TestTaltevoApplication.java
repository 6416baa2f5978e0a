package com.taltevo.android.app;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's own application for tests. Robolectric creates a new application for each test in the same JVM,
 * where EventBus's default bus, which TaltevoApp installs once per process, is still set from the last test.
 */
public class TestTaltevoApplication extends TaltevoApplication {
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
    }
}
