package com.taltevo.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltevo.stub.server.StubServer;

import java.util.function.BooleanSupplier;

/** Starts the server stand-in and lets Volley's answers reach the main looper while a test waits (at most 5 s). */
public final class Waits {

    private Waits() {
    }

    /** Starts the server stand-in; its port is shared with other test runs on this machine, so it waits until it is free. */
    public static StubServer startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new StubServer().start();
            } catch (java.net.BindException e) {
                if (i > 120) throw e;
                Thread.sleep(1000);
            }
        }
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Until the server got a call on apiPath, then a little longer so that its answer is shown. */
    public static void forCall(StubServer server, String apiPath) throws InterruptedException {
        until(() -> server.lastCall(apiPath) != null);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the server got " + apiPath, server.lastCall(apiPath));
    }
}
