/*
 * d, i and e pass straight to ELog. addMessageLog stamps a line with the local time and pushes it
 * onto a shared bounded list. getMessageLogs copies that list out under the same lock, newest
 * first.
 */
package com.taltevo.android.sdk.message.support;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.message.core.MessageApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Logging of the message client: lines go to the developer log, and while the app turns message
 * logs on, the latest ones are kept for the developer screen.
 */
public class Logger {

    private static final int MAX_MESSAGE_LOGS = 200;
    private static final LinkedList<String> sMessageLogs = new LinkedList<>();

    public static void d(String tag, String msg) {
        ELog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        ELog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        ELog.e(tag, msg);
    }

    public static void addMessageLog(String log) {
        // The switch is read on every call, so turning logs off stops new lines at once while
        // older lines stay.
        if (!MessageApp.getAppInfoProvider().isLogEnable()) {
            return;
        }
        // A fresh formatter per call keeps SimpleDateFormat, which is not thread-safe, out of
        // shared state.
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (sMessageLogs) {
            sMessageLogs.addFirst(time + " " + log);
            // Past 200 lines, the oldest lines at the tail are dropped.
            while (sMessageLogs.size() > MAX_MESSAGE_LOGS) {
                sMessageLogs.removeLast();
            }
        }
    }

    public static List<String> getMessageLogs() {
        synchronized (sMessageLogs) {
            return new ArrayList<>(sMessageLogs);
        }
    }
}
