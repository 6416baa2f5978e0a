/*
 * Registers a content observer on the external images table between startListen and stopListen.
 * Each change triggers a query for the newest image; if its path holds one of the keywords and it
 * was added after listening began, the listener gets the path on the main thread. The observer
 * field doubles as the started flag, so starting twice does nothing and stopListen must be called
 * to unregister.
 */
package com.taltevo.android.vendor.modual.card;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store while a card code is on screen and reports new images whose path looks
 * like a screenshot, so the card can warn that codes must not be shared.
 */
public class ScreenShotListenManager {

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screencap"};

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;
    private long mStartTime;

    private ScreenShotListenManager(Context context) {
        // Keeps only the application context, so the manager does not hold on to the activity that
        // created it.
        mContext = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        if (mObserver != null) {
            return;
        }
        // The start time is taken again on each start; images already in the store are filtered
        // out against it in handleChange.
        mStartTime = System.currentTimeMillis();
        mObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Some notifications carry no uri; the whole images table is queried then, and the
                // descending sort still picks its newest row.
                handleChange(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri);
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

    private void handleChange(Uri uri) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        try (Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds and the start time is in milliseconds, and the one-second
            // slack below covers the truncation. For example, a start at 5,000,700 ms and an image
            // added in second 5,000 give 5,000,000 ≥ 4,999,700, so the image is reported.
            long dateAdded = cursor.getLong(1) * 1000L;
            if (path != null && dateAdded >= mStartTime - 1000 && isScreenShot(path) && mListener != null) {
                mListener.onShot(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isScreenShot(String path) {
        // Matching ignores case and looks at the whole path, directory names included.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
