/*
 * Keeps its switches and the log file path in static fields shared by the whole process, so the
 * setters should run before logging starts. w and e always reach logcat, and String.valueOf turns
 * a null message into "null" instead of failing.
 */
package com.taltevo.android.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the network SDK and base screens. d and i are written only when debuggable; logToFile
 * appends to the log file when that is switched on.
 */
public class Logger {

    private static boolean debuggable;
    private static boolean checkoutLogToSDCard;
    private static String logWriteOutPath;

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static void setDebuggable(boolean debuggable) {
        Logger.debuggable = debuggable;
    }

    public static boolean isCheckoutLogToSDCard() {
        return checkoutLogToSDCard;
    }

    public static void setCheckoutLogToSDCard(boolean checkoutLogToSDCard) {
        Logger.checkoutLogToSDCard = checkoutLogToSDCard;
    }

    public static void setLogWriteOutPath(String path) {
        logWriteOutPath = path;
    }

    public static void d(String tag, String msg) {
        if (debuggable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debuggable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Appends a time-stamped entry to the file set by setLogWriteOutPath; does nothing when no path
     * is set or writing is off.
     */
    public static synchronized void logToFile(String tag, String msg) {
        // Both checks run on every call, so writing can be switched on or off at any time; the
        // method is synchronized so that lines from different threads are not interleaved.
        if (!checkoutLogToSDCard || logWriteOutPath == null) {
            return;
        }
        File file = new File(logWriteOutPath);
        File dir = file.getParentFile();
        // Missing parent folders are made on each write, so the path may point into a folder that
        // doesn't exist yet.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // A new SimpleDateFormat per call avoids sharing that class between threads, and the US
        // locale keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            Log.w("Logger", e.toString());
        }
    }
}
