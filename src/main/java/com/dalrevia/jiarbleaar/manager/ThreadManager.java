/*
 * Lazily created singleton whose constructor starts one background HandlerThread and builds a
 * handler on it plus one on the main looper; every caller shares those two handlers.
 */
package com.dalrevia.jiarbleaar.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Two handlers shared by the SDK: threadHandler runs on a background thread (scan cycles and
 * timeouts), UiHandler on the main thread (results to the app).
 */
public class ThreadManager {
    private static volatile ThreadManager sInstance;

    public final Handler threadHandler;
    public final Handler UiHandler;

    private ThreadManager() {
        HandlerThread thread = new HandlerThread("jiarbleaar");
        // The thread must be started before getLooper, which blocks until the looper exists;
        // nothing here quits it, so it lives as long as the process.
        thread.start();
        threadHandler = new Handler(thread.getLooper());
        UiHandler = new Handler(Looper.getMainLooper());
    }

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }
}
