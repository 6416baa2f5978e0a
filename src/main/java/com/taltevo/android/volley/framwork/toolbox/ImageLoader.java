/*
 * Extends Volley's image loader in two ways. fromCacheOnly reads the memory cache with the key
 * that get(url, listener) would use. Once setIgnoreCacheUrlParams holds a non-empty list,
 * makeImageRequest gives each network request a disk cache key without those URL parameters. The
 * memory cache key passed in still belongs to the full URL, so only the disk cache is shared
 * between URLs that differ in the ignored parameters.
 */
package com.taltevo.android.volley.framwork.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.taltevo.android.volley.vendor.tools.VolleyUtils;

import java.util.List;

/**
 * Volley's ImageLoader whose disk cache keys leave out the URL parameters the server names (e.g. a
 * signature that changes on each visit), so the same image is cached once; and which can answer an
 * image from memory only.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    /**
     * Kept next to the copy handed to super, so that fromCacheOnly can read it directly.
     */
    private final ImageCache imageCache;
    /**
     * Volatile because it can be set from any thread while requests are being built.
     * makeImageRequest reads it once into a local, so one call always sees one list. Null or empty
     * turns the disk key rewriting off.
     */
    private volatile List<String> ignoreCacheUrlParams;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
        this.imageCache = imageCache;
    }

    public void setIgnoreCacheUrlParams(List<String> ignoreCacheUrlParams) {
        this.ignoreCacheUrlParams = ignoreCacheUrlParams;
    }

    /**
     * The image at url as get(url, listener) caches it in memory; null when it is not there.
     */
    public Bitmap fromCacheOnly(String url) {
        if (url == null) {
            return null;
        }
        // Same layout as the key Volley's loader builds for max width 0, max height 0 and
        // CENTER_INSIDE, which are the values get(url, listener) passes. An image loaded with any
        // other size or scale type is cached under another key and is missed here.
        String key = "#W0#H0#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + url;
        return imageCache.getBitmap(key);
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                               ImageView.ScaleType scaleType, final String cacheKey) {
        List<String> ignore = ignoreCacheUrlParams;
        if (ignore == null || ignore.isEmpty()) {
            return super.makeImageRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
        }
        // Two URLs that differ only in a listed parameter get the same diskKey, so the second one
        // can be answered from the disk cache.
        final String diskKey = VolleyUtils.ignoreCacheUrlParams(requestUrl, ignore);
        return new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // Delivers under the full-URL cacheKey, so the memory cache and the waiting
                // listeners are still matched by the exact URL.
                onGetImageSuccess(cacheKey, response);
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        }) {
            @Override
            public String getCacheKey() {
                return diskKey;
            }
        };
    }
}
