/*
 * Logger calls isLoggable first and calls log only when it returns true.
 */
package com.taltevo.android.core.log.adapter;

/**
 * Where log lines go.
 */
public interface LogAdapter {

    boolean isLoggable(int logType, String tag);

    void log(int logType, String tag, String message);
}
