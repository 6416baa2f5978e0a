package com.taltevo.android.cache.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches cache content URIs (and their descendants) and tells the listener, on the main thread,
 * which URI changed. {@link #register()} starts watching, {@link #unregister()} stops.
 */
public class ChangeNotifier {

    public interface ContentListener {
        void onContentDirty(Uri uri);
    }

    private final Context mContext;
    private final Uri[] mUris;
    private final ContentListener mListener;
    private final ContentObserver mObserver;
    private boolean mRegistered;

    public ChangeNotifier(Context context, Uri uri, ContentListener listener) {
        this(context, new Uri[]{uri}, listener);
    }

    public ChangeNotifier(Context context, Uri[] uris, ContentListener listener) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mUris = uris;
        mListener = listener;
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                onChange(selfChange, null);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (mRegistered && mListener != null) {
                    mListener.onContentDirty(uri);
                }
            }
        };
    }

    public ChangeNotifier register() {
        if (!mRegistered) {
            for (Uri uri : mUris) {
                if (uri != null) {
                    mContext.getContentResolver().registerContentObserver(uri, true, mObserver);
                }
            }
            mRegistered = true;
        }
        return this;
    }

    public void unregister() {
        if (mRegistered) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mRegistered = false;
        }
    }
}
