/*
 * Downloads a URL to a file on its own thread and reports the steps to a listener on the main
 * thread. run() posts start first, then progress after each block written, then finish or error.
 * All callbacks go through the main looper in the order they were posted, and none are posted when
 * the listener is null.
 */
package com.taltevo.android.vendor.modual.attachment.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an attachment to a file, telling the listener (on the main thread) when it starts,
 * how far it got and how it ended.
 */
public class DownLoadThread extends Thread {

    public interface FileDownloadListener {
        void onDownloadStart();

        void onDownloadFinish();

        void onDownloadError();

        /** downloaded bytes so far, of size in all (-1 when unknown) */
        void onDownloadSize(int start, int size);
    }

    private final String mUrl;
    private final String mFilePath;
    private final FileDownloadListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DownLoadThread(String url, String filePath, FileDownloadListener listener) {
        mUrl = url;
        mFilePath = filePath;
        mListener = listener;
    }

    @Override
    public void run() {
        post(() -> mListener.onDownloadStart());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // Read before the body. It is -1 when the server sends no length, and is passed as is
            // with each progress report.
            final int size = connection.getContentLength();
            File file = new File(mFilePath);
            if (file.getParentFile() != null) {
                // Missing parent folders are created, so the output stream can open the file in a
                // new directory.
                file.getParentFile().mkdirs();
            }
            // A status of 400 or above makes getInputStream throw, which ends in onDownloadError.
            // Both streams are closed before finish is posted.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                int total = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    // The lambda needs a fixed copy of the running total. If each read fills the
                    // buffer, 20000 bytes report 8192, 16384, then 20000.
                    final int done = total;
                    post(() -> mListener.onDownloadSize(done, size));
                }
            }
            post(() -> mListener.onDownloadFinish());
        } catch (Exception e) {
            e.printStackTrace();
            post(() -> mListener.onDownloadError());
        } finally {
            // The connection is released on success and on failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        if (mListener != null) {
            mHandler.post(runnable);
        }
    }
}
