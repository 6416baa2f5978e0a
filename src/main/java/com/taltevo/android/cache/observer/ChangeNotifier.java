/*
 * Wraps one ContentObserver per watched Uri, all on a Handler bound to the main looper, so
 * listener calls arrive on the main thread. register attaches the observers once and returns this
 * for chaining, and unregister detaches them and empties the list. mObservers is both the record
 * of what to detach and the flag for whether the notifier is registered.
 */
package com.taltevo.android.cache.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches cache content Uris (CacheProvider.CacheUri.*) and tells the listener, on the main
 * thread, when the content under one of them changed. register() starts watching, unregister()
 * stops; the listener gets the watched Uri whose content (or a row below it) changed.
 */
public class ChangeNotifier {

    public interface ContentListener {
        void onContentDirty(Uri uri);
    }

    private final Context mContext;
    private final Uri[] mUris;
    private final ContentListener mListener;
    private final List<ContentObserver> mObservers = new ArrayList<>();

    public ChangeNotifier(Context context, Uri uri, ContentListener listener) {
        this(context, new Uri[]{uri}, listener);
    }

    public ChangeNotifier(Context context, Uri[] uris, ContentListener listener) {
        // The application context is kept so a notifier held past its screen does not retain an
        // Activity; the observers stay attached until unregister.
        mContext = context.getApplicationContext();
        mUris = uris;
        mListener = listener;
    }

    public ChangeNotifier register() {
        // This guard makes a repeated register a no-op instead of attaching duplicate observers
        // that would report each change twice.
        if (!mObservers.isEmpty()) {
            return this;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Uri uri : mUris) {
            // Each observer captures its own loop Uri, so the listener learns which watched Uri
            // fired, not the exact child Uri that changed.
            ContentObserver observer = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    if (mListener != null) {
                        mListener.onContentDirty(uri);
                    }
                }
            };
            // Passing true as notifyForDescendants means changes to row Uris below the watched Uri
            // also fire.
            mContext.getContentResolver().registerContentObserver(uri, true, observer);
            mObservers.add(observer);
        }
        return this;
    }

    public void unregister() {
        for (ContentObserver observer : mObservers) {
            mContext.getContentResolver().unregisterContentObserver(observer);
        }
        // Clearing the list lets a later register attach fresh observers.
        mObservers.clear();
    }
}
