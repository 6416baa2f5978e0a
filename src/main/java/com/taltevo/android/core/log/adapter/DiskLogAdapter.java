/*
 * An adapter with no filter: isLoggable is always true, so every line Logger sends reaches the
 * format strategy.
 */
package com.taltevo.android.core.log.adapter;

import com.taltevo.android.core.log.strategy.format.FormatStrategy;

/**
 * Writes every log line to disk through its format strategy.
 */
public class DiskLogAdapter implements LogAdapter {

    private final FormatStrategy formatStrategy;

    /**
     * formatStrategy must not be null, because log calls it without a check.
     */
    public DiskLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int logType, String tag) {
        return true;
    }

    @Override
    public void log(int logType, String tag, String message) {
        formatStrategy.log(logType, tag, message);
    }
}
