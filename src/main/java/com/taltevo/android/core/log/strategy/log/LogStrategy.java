/*
 * TxtFormatStrategy hands this interface finished text that already ends in a line break.
 */
package com.taltevo.android.core.log.strategy.log;

/**
 * Writes formatted log text.
 */
public interface LogStrategy {

    void log(int logType, String tag, String message);
}
