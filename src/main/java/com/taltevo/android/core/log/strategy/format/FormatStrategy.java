/*
 * DiskLogAdapter passes each line here unchanged; implementations format it and forward it.
 */
package com.taltevo.android.core.log.strategy.format;

/**
 * Turns a log call into the text that is written.
 */
public interface FormatStrategy {

    void log(int logType, String tag, String message);
}
