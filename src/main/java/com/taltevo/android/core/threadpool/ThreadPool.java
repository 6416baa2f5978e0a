/*
 * submit wraps each Job in a Worker. The Worker is at once the Runnable queued on a fixed
 * four-thread executor, the Future handed back, the JobContext given to the job and the sort key
 * of the queue. State moves one way: run stores the result and sets mDone under the Worker's lock,
 * wakes any get() waiters, then calls the listener. cancel either pulls a pending Worker out of
 * the queue and finishes it itself, or leaves a running one to see mCancelled. Flag changes
 * re-queue a pending Worker so that the priority queue sorts it again.
 */
package com.taltevo.android.core.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs jobs on a few background threads. Pending jobs are taken by their priority flag, higher
 * first (callers set 0x40000000 for jobs of a page in the foreground), and in submit order among
 * equal flags. The listener is called on the pool thread, or on the main thread when the submit
 * call asks for it.
 */
public class ThreadPool {

    /**
     * Used as both the core and the maximum size. The unbounded PriorityBlockingQueue never
     * rejects a job, so the executor never grows past four threads, and the 10 s keep-alive never
     * applies because core threads are not set to time out.
     */
    private static final int CORE_POOL_SIZE = 4;

    public interface JobContext {
        /**
         * The job's own view of its Worker; the job polls it to stop early after cancel.
         */
        boolean isCancelled();
    }

    public interface Job<T> {
        /**
         * The return value becomes the Future's result; a RuntimeException is logged and leaves
         * the result null.
         */
        T run(JobContext jc);
    }

    /** A FutureListener under the name some callers use: told the finished job's future. */
    public interface JobListener<T> extends FutureListener<T> {
        /**
         * Implement this instead of onFutureDone; the default method forwards to it.
         */
        void onJobResult(Future<T> job);

        @Override
        default void onFutureDone(Future<T> future) {
            onJobResult(future);
        }
    }

    private final ThreadPoolExecutor mExecutor;
    /**
     * Built on the main looper, so the pool can be constructed on any thread and still post
     * listeners to the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Submit counter used as the tie-break in compareTo, counting 0, 1, 2 and so on.
     */
    private final AtomicLong mSequence = new AtomicLong();

    public ThreadPool() {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            // Threads are named thread-pool-1, thread-pool-2 and so on, and run at priority 4, one
            // below normal.
            Thread t = new Thread(r, "thread-pool-" + count.incrementAndGet());
            t.setPriority(Thread.NORM_PRIORITY - 1);
            return t;
        };
        // The priority queue orders Workers by compareTo, and only Workers are ever executed here.
        // While fewer than four threads exist, execute starts a new thread for the job directly,
        // so the ordering only applies once all four threads are busy.
        mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 10, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), factory);
    }

    public <T> Future<T> submit(Job<T> job) {
        // No listener, and flag 0.
        return submit(job, null, false, 0);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        return submit(job, listener, false, 0);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean onMainThread) {
        return submit(job, listener, onMainThread, 0);
    }

    /**
     * @param onMainThread true to call the listener on the main thread
     * @param flag         priority flag of the job
     */
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean onMainThread, int flag) {
        // The Worker is also the returned Future, so the caller holds the same object that is
        // queued.
        Worker<T> worker = new Worker<>(job, listener, onMainThread, flag, mSequence.getAndIncrement());
        mExecutor.execute(worker);
        return worker;
    }

    private class Worker<T> implements Runnable, Future<T>, JobContext, Comparable<Worker<?>> {
        private final Job<T> mJob;
        private final FutureListener<T> mListener;
        private final boolean mOnMainThread;
        private final long mSequence;
        /**
         * The volatile fields are read without the lock: mFlag by compareTo on any thread, and
         * mCancelled by run and by the job through isCancelled. mDone and mResult are only touched
         * under this Worker's lock.
         */
        private volatile int mFlag;
        private volatile boolean mCancelled;
        private boolean mDone;
        private T mResult;

        Worker(Job<T> job, FutureListener<T> listener, boolean onMainThread, int flag, long sequence) {
            mJob = job;
            mListener = listener;
            mOnMainThread = onMainThread;
            mFlag = flag;
            mSequence = sequence;
        }

        @Override
        public void run() {
            T result = null;
            // A cancel that came while the job was queued, but whose removal failed, makes run
            // skip the job; the Worker still marks itself done.
            if (!mCancelled) {
                try {
                    result = mJob.run(this);
                } catch (RuntimeException e) {
                    Log.w("ThreadPool", "Exception in running a job", e);
                }
            }
            synchronized (this) {
                // A cancel during the job throws its result away, so get() returns null for every
                // cancelled job.
                mResult = mCancelled ? null : result;
                mDone = true;
                // Wakes every thread blocked in get().
                notifyAll();
            }
            // The listener is skipped for a cancelled job. Done is already set at this point, so
            // calling get() inside the listener never blocks.
            if (mListener != null && !mCancelled) {
                if (mOnMainThread) {
                    mMainHandler.post(() -> mListener.onFutureDone(this));
                } else {
                    mListener.onFutureDone(this);
                }
            }
        }

        @Override
        public void cancel() {
            synchronized (this) {
                // A finished job cannot be cancelled, and isCancelled stays false.
                if (mDone) {
                    return;
                }
                mCancelled = true;
            }
            // remove succeeds only while the Worker is still queued. No thread will then run it,
            // so cancel sets done itself; otherwise get() would wait forever. A running Worker is
            // left to finish and set done in run.
            if (mExecutor.getQueue().remove(this)) {
                synchronized (this) {
                    mDone = true;
                    notifyAll();
                }
            }
        }

        @Override
        public boolean isCancelled() {
            return mCancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return mDone;
        }

        @Override
        public synchronized T get() {
            // The loop checks again after each wakeup. An interrupt returns null and sets the
            // thread's interrupt flag again for the caller.
            while (!mDone) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return mResult;
        }

        @Override
        public void addFlag(int flag) {
            setFlag(mFlag | flag);
        }

        @Override
        public void removeFlag(int flag) {
            setFlag(mFlag & ~flag);
        }

        // A pending job is queued again so that the queue sees its new place.
        private void setFlag(int flag) {
            // PriorityBlockingQueue does not re-sort an element whose key changes, and changing
            // mFlag while the Worker is queued would break the order, so the flag is changed
            // between remove and offer. Example: a pending job with flag 0 given
            // addFlag(0x40000000) moves ahead of every flag-0 job.
            if (mExecutor.getQueue().remove(this)) {
                mFlag = flag;
                mExecutor.getQueue().offer(this);
            } else {
                // A job that is running, finished or already taken just records the flag; the flag
                // no longer affects any order.
                mFlag = flag;
            }
        }

        @Override
        public int compareTo(Worker<?> other) {
            if (mFlag != other.mFlag) {
                // A higher flag sorts first: 0x40000000 against 0 gives -1. The comparison is
                // signed, so a flag with bit 31 set is negative and sorts after flag 0.
                return mFlag > other.mFlag ? -1 : 1;
            }
            // Among equal flags the lower sequence runs first, for example 3 before 7.
            return Long.compare(mSequence, other.mSequence);
        }
    }
}
