/*
 * Copies pictures from a URL, a content or file URI, or a local path into files, and remembers for
 * each source the last file it wrote. A later save of the same source copies from that file
 * instead of fetching again. It also holds the viewer's current index and the maximum picture side
 * for callers to read.
 */
package com.taltevo.android.gallery;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the pictures of a viewer (up to maxImageSize pixels a side) and saves one out to a file.
 */
public class ImageLoader {
    private final Context mContext;
    private final int mMaxImageSize;
    private int mCurrentIndex;
    /**
     * Maps each source string to the last destination file written from it; clearCache forgets
     * these entries, not the files.
     */
    private final Map<String, File> mCache = new HashMap<>();

    public ImageLoader(Context context, int maxImageSize) {
        // Keeps the application context where there is one, so the loader does not hold on to an
        // activity.
        this.mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.mMaxImageSize = maxImageSize;
    }

    public void setCurrentIndex(int index) {
        this.mCurrentIndex = index;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public int getMaxImageSize() {
        return mMaxImageSize;
    }

    /**
     * Copies the picture at urlPath (a local path, content/file URI or http(s) URL) to destPath.
     * Runs on the caller's thread; the caller judges success by the file being there.
     */
    public void saveOut(String urlPath, String destPath) {
        if (urlPath == null || destPath == null) {
            return;
        }
        File dest = new File(destPath);
        File cached = mCache.get(urlPath);
        // Saving a source again to the file it was already saved to does nothing, e.g. two saves
        // of one URL to the same path copy only once.
        if (cached != null && cached.exists()
                && cached.getAbsolutePath().equals(dest.getAbsolutePath())) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            if (cached != null && cached.exists()) {
                in = new FileInputStream(cached);
            } else if (urlPath.startsWith("http://") || urlPath.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(urlPath).openConnection();
                // Allows 15 s to connect and 30 s per read before the save fails.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                in = conn.getInputStream();
            } else if (urlPath.startsWith("content://") || urlPath.startsWith("file://")) {
                in = mContext.getContentResolver().openInputStream(Uri.parse(urlPath));
            } else {
                in = new FileInputStream(urlPath);
            }
            // A content resolver can give no stream; then nothing is written and nothing is
            // cached.
            if (in == null) {
                return;
            }
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Recorded only after a full copy, so a failed save never becomes a source for later
            // saves.
            mCache.put(urlPath, dest);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure deletes dest, including a file that was already there if fetching fails
            // before the copy starts.
            dest.delete();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public void clearCache() {
        mCache.clear();
    }
}
