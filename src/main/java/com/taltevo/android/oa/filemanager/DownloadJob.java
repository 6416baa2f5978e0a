/*
 * Runs on a thread pool to fetch a URL into a file. Start, byte progress, finish or error are
 * posted through the given handler, so the listener runs on that handler's thread. Bytes go first
 * into a sibling file ending in .tmp, which replaces the target only after the whole body has been
 * read. A cancelled or failed run therefore never writes into the target path. run returns the
 * target path on success and null on cancel or error.
 */
package com.taltevo.android.oa.filemanager;

import android.os.Handler;

import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.vendor.modual.attachment.utils.DownLoadThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on the file manager pool; start, progress, finish and error are posted to
 * the listener through the handler.
 */
public class DownloadJob implements ThreadPool.Job<String> {
    private final Handler mHandler;
    private final String mUrl;
    private final String mPath;
    private final DownLoadThread.FileDownloadListener mListener;

    public DownloadJob(Handler handler, String url, String path, DownLoadThread.FileDownloadListener listener) {
        mHandler = handler;
        mUrl = url;
        mPath = path;
        mListener = listener;
    }

    @Override
    public String run(ThreadPool.JobContext jc) {
        mHandler.post(mListener::onDownloadStart);
        File file = new File(mPath);
        File tmp = new File(mPath + ".tmp");
        HttpURLConnection connection = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // getContentLength gives -1 when the server sends no length, and that value is passed
            // to listeners unchanged.
            final int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int read;
                int done = 0;
                while ((read = in.read(buffer)) != -1) {
                    // Cancellation is checked once per buffer read. Returning here skips both the
                    // finish and error callbacks, so the listener has only heard start and
                    // progress.
                    if (jc != null && jc.isCancelled()) {
                        return null;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // A final copy is needed because the posted lambda may run after done has
                    // grown further.
                    final int current = done;
                    mHandler.post(() -> mListener.onDownloadSize(current, total));
                }
            }
            if (file.exists()) {
                file.delete();
            }
            if (!tmp.renameTo(file)) {
                throw new java.io.IOException("rename failed");
            }
            mHandler.post(mListener::onDownloadFinish);
            return mPath;
        } catch (Exception e) {
            tmp.delete();
            mHandler.post(mListener::onDownloadError);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
