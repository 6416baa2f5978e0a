/*
 * Queues each log line as a Message on a handler, with the log type in what and the text in obj. A
 * WriteHandler subclass then appends the text to a rotating file on its looper thread. The
 * subclass picks the file name prefix for each type, and WriteHandler opens, appends to and closes
 * the file for every message, so no file stays open between lines. One looper handles the messages
 * one after another, so lines reach the files in the order they were queued.
 */
package com.taltevo.android.core.log.strategy.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes log text to files on the write handler's thread, so callers never wait for the disk.
 */
public class ZlDiskLogStrategy implements LogStrategy {

    private final Handler handler;

    public ZlDiskLogStrategy(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void log(int logType, String tag, String message) {
        // obtainMessage fills what and obj, the two fields handleMessage reads. The call returns
        // as soon as the message is queued.
        handler.sendMessage(handler.obtainMessage(logType, message));
    }

    /**
     * Appends each message to "&lt;prefix&gt;_&lt;n&gt;.log" in the log folder, the prefix chosen by log
     * type; a file that has reached maxBytes is left and the next number is started.
     */
    public abstract static class WriteHandler extends Handler {

        /**
         * The folder is created when first needed; maxBytes is the size at which a file counts as
         * full.
         */
        private final String folder;
        private final int maxBytes;

        public WriteHandler(Looper looper, String folder, int maxBytes) {
            super(looper);
            this.folder = folder;
            this.maxBytes = maxBytes;
        }

        /**
         * Called for every message; returning the same prefix for several types sends them all to
         * one file series.
         */
        public abstract String getLogFileNamePrefix(int logType);

        @Override
        public void handleMessage(Message msg) {
            String content = (String) msg.obj;
            // A message without text, as a null log message produces, is dropped.
            if (content == null) {
                return;
            }
            File file = getLogFile(getLogFileNamePrefix(msg.what));
            // null means the folder could not be created, and the line is lost.
            if (file == null) {
                return;
            }
            FileWriter writer = null;
            try {
                // The file is opened in append mode and closed after each line, so at most the
                // line being written is lost. FileWriter uses the platform default charset.
                writer = new FileWriter(file, true);
                writer.append(content);
                writer.flush();
            } catch (IOException e) {
                // A write error is printed and the line is dropped; the next message tries again.
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private File getLogFile(String prefix) {
            File dir = new File(folder);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            int index = 0;
            File file = new File(dir, prefix + "_" + index + ".log");
            // The size is checked before writing, so a file can grow past maxBytes by one line.
            // Example with maxBytes 1024 and prefix "net": net_0.log at 1500 bytes is skipped and
            // net_1.log at 200 bytes is used. With maxBytes 0, every existing file counts as full.
            // The scan starts again at 0 for each message.
            while (file.exists() && file.length() >= maxBytes) {
                index++;
                file = new File(dir, prefix + "_" + index + ".log");
            }
            return file;
        }
    }
}
