/*
 * Gates every log call on volatile static switches that any thread may flip while the app runs.
 * The plain v/d/i/w/e methods check only the master switch. The category forms of d and e go
 * through isLoggable(category), which needs the master switch and the category's own switch.
 * Messages pass through String.valueOf, so a null message logs as the text "null" instead of
 * failing inside android.util.Log. logToFile reuses d for logcat, then hands a time-stamped line
 * to Controller, which needs the context that ModuleApplication stores at start.
 */
package com.taltevo.android.developer;

import android.util.Log;

import com.taltevo.android.core.app.ModuleApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log switch over android.util.Log: nothing is logged unless logging is on (StaticUtils
 * turns it on for debuggable builds). d and e also come with a category, each with its own switch:
 * 1 network, 2 debug info (Log.VERBOSE, e.g. database statements), 3 push server, 4 web socket.
 * logToFile also appends to the developer log file (Controller.OUT_PATH_LOG), whether or not writing
 * logs to storage is on: it is the explicit call to write the file (the problem log upload sends it).
 */
public class ELog {

    /**
     * Category numbers that callers pass to d(int, ...) and e(int, ...); isLoggable maps each one
     * to its switch.
     */
    private static final int CATEGORY_NETWORK = 1;
    private static final int CATEGORY_DEBUG_INFO = 2;
    private static final int CATEGORY_PUSH_SERVER = 3;
    private static final int CATEGORY_WEB_SOCKET = 4;

    /**
     * All switches start off. They are volatile, so a change made on another thread is seen at
     * once by logging threads without locking.
     */
    private static volatile boolean sLoggable = false;
    private static volatile boolean sNetworkLoggable = false;
    private static volatile boolean sDebugInfoLoggable = false;
    private static volatile boolean sPushServerLoggable = false;
    private static volatile boolean sWebSocketLoggable = false;
    private static volatile boolean sWriteLogToSDCard = false;

    public static boolean isLoggable() {
        return sLoggable;
    }

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static boolean isNetworkLoggable() {
        return sNetworkLoggable;
    }

    public static void setNetworkLoggable(boolean networkLoggable) {
        sNetworkLoggable = networkLoggable;
    }

    public static void setDebugInfoLoggable(boolean debugInfoLoggable) {
        sDebugInfoLoggable = debugInfoLoggable;
    }

    public static void setPushServerLoggable(boolean pushServerLoggable) {
        sPushServerLoggable = pushServerLoggable;
    }

    public static void setWebSocketLoggable(boolean webSocketLoggable) {
        sWebSocketLoggable = webSocketLoggable;
    }

    public static void setWriteLogToSDCard(boolean writeLogToSDCard) {
        sWriteLogToSDCard = writeLogToSDCard;
    }

    public static void v(String tag, String msg) {
        if (sLoggable) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sLoggable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sLoggable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sLoggable) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sLoggable) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Example: d(1, tag, msg) writes only when both sLoggable and sNetworkLoggable are on.
     */
    public static void d(int category, String tag, String msg) {
        if (isLoggable(category)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(int category, String tag, String msg) {
        if (isLoggable(category)) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    private static boolean isLoggable(int category) {
        if (!sLoggable) {
            return false;
        }
        switch (category) {
            case CATEGORY_NETWORK:
                return sNetworkLoggable;
            case CATEGORY_DEBUG_INFO:
                return sDebugInfoLoggable;
            case CATEGORY_PUSH_SERVER:
                return sPushServerLoggable;
            case CATEGORY_WEB_SOCKET:
                return sWebSocketLoggable;
            default:
                // An unknown category, such as 0 or 7, is not filtered and logs whenever the
                // master switch is on.
                return true;
        }
    }

    /**
     * Logs the line and appends it with a time stamp to the developer log file.
     */
    public static void logToFile(String tag, String msg) {
        // The logcat copy obeys the master switch through d, while the file write below depends on
        // no switch.
        d(tag, msg);
        // Before ModuleApplication.onCreate has stored a context, the line reaches logcat only and
        // is not written to the file.
        if (ModuleApplication.getContext() != null) {
            // A new formatter is made per call because SimpleDateFormat keeps mutable state and
            // logToFile may run on several threads. Locale.US keeps the digits ASCII whatever the
            // device language.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            Controller.getInstance(ModuleApplication.getContext())
                    .writeOutLog(time + " " + tag + ": " + msg + "\n");
        }
    }

    /** As logToFile(tag, msg), with the throwable's stack trace after the message when there is one. */
    public static void logToFile(String tag, String msg, Throwable tr) {
        // With tr given, the stack trace follows on new lines inside the same file entry, under
        // one time stamp.
        logToFile(tag, tr == null ? msg : msg + "\n" + Log.getStackTraceString(tr));
    }
}
