/*
 * Reports screenshots by watching the media store's external images. startListen records the start
 * time in seconds and registers an observer whose changes run check on the main thread. check
 * reads only the newest image and reports it when it was added after the start, is not the last
 * path reported, and has a screenshot keyword in its path. stopListen unregisters the observer; a
 * later startListen resets the start time.
 */
package com.taltevo.android.support.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Tells when the user takes a screenshot: watches new pictures in the media store and reports
 * those that are screenshots (their path or name says so) taken while listening.
 */
public class ScreenshotDetector {

    public interface OnScreenshotListener {
        void onShot(String path);
    }

    /**
     * Matching is by lower-cased substring anywhere in the full path, so a folder name also
     * counts.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "截屏", "截图"};
    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};

    private final Context mContext;
    private OnScreenshotListener mListener;
    private ContentObserver mObserver;
    private long mStartTime;
    private String mLastPath;

    private ScreenshotDetector(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ScreenshotDetector newInstance(Context context) {
        return new ScreenshotDetector(context);
    }

    public void setListener(OnScreenshotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // A second call while already listening keeps the first observer and start time.
        if (mObserver != null) {
            return;
        }
        // Divided to seconds because DATE_ADDED in the media store is in seconds.
        mStartTime = System.currentTimeMillis() / 1000;
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                check();
            }
        };
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    private void check() {
        ContentResolver resolver = mContext.getContentResolver();
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // One picture can trigger several change events, so the last reported path is kept to
            // report each screenshot once; images added before listening started are skipped.
            if (path == null || added < mStartTime || path.equals(mLastPath) || !isScreenshot(path)) {
                return;
            }
            mLastPath = path;
            if (mListener != null) {
                mListener.onShot(path);
            }
        } catch (SecurityException e) {
            // no permission to read pictures: screenshots cannot be seen
        }
    }

    private static boolean isScreenshot(String path) {
        // toLowerCase uses the default locale.
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
