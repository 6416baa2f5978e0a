/*
 * Keeps one lazily created instance that sends Logger output to files on disk. init looks up the
 * log folder, starts a background HandlerThread whose looper runs the disk write handler, and
 * installs a DiskLogAdapter with a text format strategy as the only Logger adapter. The write
 * handler picks a file name prefix from each record's log type, so event records and other logs
 * land in separate sets of files.
 */
package com.taltevo.android.statistics;

import android.os.HandlerThread;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.log.Logger;
import com.taltevo.android.core.log.adapter.DiskLogAdapter;
import com.taltevo.android.core.log.strategy.format.TxtFormatStrategy;
import com.taltevo.android.core.log.strategy.log.ZlDiskLogStrategy;
import com.taltevo.android.manager.FileManager;

public class LoggerManager {
    /**
     * Shared instance, built on the first getInstance call.
     */
    private static LoggerManager mLoggerManager;

    private String mLogFolder;
    /**
     * Per-file byte limit, 124 * 1024 = 126976 bytes, passed by value to the write handler when
     * init builds it. A later setMaxBytes call reaches only a handler built by a later init.
     */
    private int mMaxBytes = 124 * 1024;
    private int mMaxTotalLogSize = 10 * 1024 * 1024;
    private int mMaxFileCount = 20;
    private int mMaxLogCount = 5000;
    private ZlDiskLogStrategy zlDiskLogStrategy;

    private LoggerManager() {
        init();
    }

    /**
     * The class lock stops two first callers from each building an instance, which would start two
     * writer threads.
     */
    public static synchronized LoggerManager getInstance() {
        if (null == mLoggerManager) {
            mLoggerManager = new LoggerManager();
        }
        return mLoggerManager;
    }

    /**
     * Each call starts a new thread and replaces every Logger adapter, so calling it again
     * switches logging to a fresh writer.
     */
    public void init() {
        mLogFolder = FileManager.getLogFolder(TaltevoApp.getContext());
        final HandlerThread thread = new HandlerThread("ZlLogger." + mLogFolder);
        // The thread is started first because its looper, needed by the handler below, exists only
        // once the thread runs.
        thread.start();

        zlDiskLogStrategy = new ZlDiskLogStrategy(new ZlDiskLogStrategy.WriteHandler(thread.getLooper(), mLogFolder, mMaxBytes) {
            @Override
            public String getLogFileNamePrefix(int logType) {
                String prefix;
                switch (logType) {
                    // Log type 8 is written to the event log files
                    case StatisticsAgent.LOG_TYPE_EVENT: {
                        prefix = "ZL_EVENTS";
                        break;
                    }
                    default: {
                        prefix = "ZL_LOGS";
                        break;
                    }
                }
                return prefix;
            }
        });

        TxtFormatStrategy formatStrategy = TxtFormatStrategy.newBuilder()
                .logStrategy(zlDiskLogStrategy)
                .build();

        // Clearing first leaves this disk adapter as the only one, so a repeated init does not
        // write each record twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    public String getLogFolder() {
        return mLogFolder;
    }

    public int getMaxBytes() {
        return mMaxBytes;
    }

    public void setMaxBytes(int maxBytes) {
        mMaxBytes = maxBytes;
    }

    public int getMaxFileCount() {
        return mMaxFileCount;
    }

    public void setMaxFileCount(int maxFileCount) {
        mMaxFileCount = maxFileCount;
    }

    public int getMaxLogCount() {
        return mMaxLogCount;
    }

    public void setMaxLogCount(int maxLogCount) {
        mMaxLogCount = maxLogCount;
    }

    public int getMaxTotalLogSize() {
        return mMaxTotalLogSize;
    }

    public void setMaxTotalLogSize(int maxTotalLogSize) {
        mMaxTotalLogSize = maxTotalLogSize;
    }
}
