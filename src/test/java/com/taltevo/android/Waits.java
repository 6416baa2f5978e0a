package com.taltevo.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.stub.server.StubServer;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in and lets Volley's answers reach the main looper while a test waits. */
public final class Waits {
    private static final Set<Request<?>> IN_FLIGHT = ConcurrentHashMap.newKeySet();
    private static RequestQueue watched;

    private Waits() {
    }

    /** Starts the server stand-in; its port is shared with other test runs on this machine, so it waits until it is free. */
    public static StubServer startServer() throws Exception {
        watchRequests();
        IN_FLIGHT.clear(); // what an earlier test left unanswered is never delivered now
        for (int i = 0; ; i++) {
            try {
                return new StubServer().start();
            } catch (java.net.BindException e) {
                if (i > 120) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** What the job scheduler does with a job service's enqueued work: its onHandleWork, on a worker thread, until it returns. */
    public static void forWork(Service service, Intent intent) throws Exception {
        Method work = service.getClass().getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        Thread worker = new Thread(() -> { try { work.invoke(service, intent); } catch (Exception e) { throw new RuntimeException(e); } });
        worker.start();
        until(() -> !worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        until(done, 500);
    }

    private static void until(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Until the server got a call on apiPath and the app's requests have all been answered on the main looper. */
    public static void forCall(StubServer server, String apiPath) throws InterruptedException {
        watchRequests();
        until(() -> server.lastCall(apiPath) != null, 1000);
        until(IN_FLIGHT::isEmpty, 300);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the server got " + apiPath, server.lastCall(apiPath));
    }

    /** Counts the app's Volley requests from queued to finished (finished comes after the answer is delivered). */
    private static synchronized void watchRequests() {
        RequestQueue queue = RestRequestManager.mRequestQueue;
        if (queue == null || queue == watched) return;
        watched = queue;
        IN_FLIGHT.clear();
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) IN_FLIGHT.add(request);
            else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) IN_FLIGHT.remove(request);
        });
    }
}
