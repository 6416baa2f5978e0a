/*
 * A single callback, which ThreadPool calls only for jobs that were not cancelled.
 */
package com.taltevo.android.core.threadpool;

/**
 * Told when a job submitted to {@link ThreadPool} has finished; see ThreadPool.submit for the
 * thread it is called on.
 */
public interface FutureListener<T> {
    /**
     * The job is already done when this runs, so future.get() returns without waiting.
     */
    void onFutureDone(Future<T> future);
}
