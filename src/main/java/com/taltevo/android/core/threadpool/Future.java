/*
 * ThreadPool.submit returns its Worker as this handle, so these calls act on the queued job
 * itself.
 */
package com.taltevo.android.core.threadpool;

/**
 * The handle of a job submitted to {@link ThreadPool}.
 */
public interface Future<T> {

    /**
     * Stops the job: a pending job never runs, a running one is told through
     * JobContext.isCancelled(), and the listener is not called.
     */
    void cancel();

    /**
     * Stays false when cancel comes after the job has finished, because cancel then returns early.
     */
    boolean isCancelled();

    /**
     * True once run has completed, or once cancel has removed a pending job.
     */
    boolean isDone();

    /**
     * Waits until the job is done and returns its result (null when it was cancelled).
     */
    T get();

    /**
     * Sets bits of the job's priority flag; a pending job with a higher flag runs earlier.
     */
    void addFlag(int flag);

    /**
     * Clears the given bits; as with addFlag, a pending job is re-sorted.
     */
    void removeFlag(int flag);
}
