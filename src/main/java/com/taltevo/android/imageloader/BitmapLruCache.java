/*
 * Adapts Android's LruCache to Volley's ImageCache, keyed by URL and sized in bytes.
 */
package com.taltevo.android.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The in-memory image cache of the image loader, bounded by the images' byte size.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache(int maxSizeInBytes) {
        super(maxSizeInBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // The size is measured in bytes, so maxSizeInBytes is a byte budget; for example, a
        // 100x100 ARGB_8888 bitmap counts 40000 toward it.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        // get also marks the entry as recently used, so images being looked at are the last to be
        // evicted.
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
