/*
 * Starts an AsyncTask on the shared THREAD_POOL_EXECUTOR instead of the default serial executor.
 */
package com.taltevo.android.volley.vendor.thread;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks on the shared thread pool, so that they run side by side.
 */
public class ThreadUtil {

    private ThreadUtil() {
    }

    @SafeVarargs
    public static <T> void executeAsyncTask(AsyncTask<T, ?, ?> task, T... params) {
        // As with execute, this must be called on the main thread and only once per task.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
