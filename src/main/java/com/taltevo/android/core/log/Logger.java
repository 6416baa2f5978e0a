/*
 * Sends log lines to a static list of adapters. Every method takes the Logger class lock, so
 * adapters run one at a time, in the order they were registered.
 */
package com.taltevo.android.core.log;

import com.taltevo.android.core.log.adapter.LogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each log line to every registered adapter that takes its type.
 */
public final class Logger {

    /**
     * Shared by all threads and guarded by the Logger class lock.
     */
    private static final List<LogAdapter> sLogAdapters = new ArrayList<>();

    private Logger() {
    }

    public static synchronized void addLogAdapter(LogAdapter adapter) {
        if (adapter != null) {
            sLogAdapters.add(adapter);
        }
    }

    public static synchronized void clearLogAdapters() {
        sLogAdapters.clear();
    }

    /**
     * With no adapters the line is dropped; an adapter added twice gets the line twice.
     */
    public static synchronized void log(int logType, String tag, String message) {
        for (LogAdapter adapter : sLogAdapters) {
            if (adapter.isLoggable(logType, tag)) {
                adapter.log(logType, tag, message);
            }
        }
    }
}
