/*
 * Lazily builds one shared Volley request queue, with a disk cache in an "image" folder under the
 * external cache dir, plus an in-memory bitmap LRU cache and an image loader over both. Callers
 * use that loader to bind, prefetch or look up images. All state lives in static fields, so every
 * caller shares one queue, one memory cache and one loader, and cancelAll and clearCache do
 * nothing until getImageLoader has built them. The URL parameters left out of cache keys are read
 * from stored user system info at setup and read again on each UserSystemInfoChangedEvent.
 */
package com.taltevo.android.imageloader;

import android.app.ActivityManager;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.taltevo.android.volley.framwork.toolbox.ImageLoader;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.framwork.toolbox.OkHttpStack;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.VolleyUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName();
    /**
     * getMemoryClass is in megabytes, so it is scaled to bytes and a third is kept; a memory class
     * of 192 gives 192 * 1048576 / 3 = 67108864 bytes (64 MB). It is computed once, when the class
     * loads, so the app context must already exist then.
     */
    private static final int MEM_CACHE_SIZE = ((ActivityManager) TaltevoApp.getContext().getSystemService(TaltevoApp.getContext().ACTIVITY_SERVICE)).getMemoryClass() * (1024 * 1024) / 3;
    // Default disk cache size in bytes
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 50;

    private static RequestQueue sRequestQueue;
    private static ImageLoader sImageLoader;
    private static BitmapLruCache sBitmapLruCache;
    private static Subscriber mSubscriber;
    private static List<String> sIgnoreUrlCacheKeyParameters;

    /**
     * Synchronized so two first callers cannot build two queues. It returns null if there is no
     * external cache dir or if setup threw, and then the next call tries again from scratch.
     */
    public synchronized static ImageLoader getImageLoader() {
        if (sImageLoader == null) {
            try {
                File externalCacheDir = TaltevoApp.getContext().getExternalCacheDir();
                if (externalCacheDir == null) {
                    ELog.w(TAG, "getImageLoader can't create cache file!");
                    return null;
                }
                File cacheDir = new File(externalCacheDir, "image");

                ELog.d(TAG, "########## img-request-disk-cache = " + cacheDir.getPath());
                ELog.d(TAG, "########## mem-cache-size = " + MEM_CACHE_SIZE / (1024 * 1024));

                // A plain file sitting at the folder's path is removed so mkdirs can create the
                // directory there.
                if (!cacheDir.isDirectory()) {
                    cacheDir.delete();
                }
                cacheDir.mkdirs();
                DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir, DISK_CACHE_SIZE);
                sRequestQueue = new RequestQueue(diskBasedCache, new BasicNetwork(new OkHttpStack()));
                // Starting the queue launches its dispatchers; requests added to a queue that was
                // never started would not be served.
                sRequestQueue.start();
                sBitmapLruCache = new BitmapLruCache(MEM_CACHE_SIZE);
                sImageLoader = new ImageLoader(sRequestQueue, sBitmapLruCache);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //  初始化缓存键中需要忽略的参数
            initIgnoreUrlCacheKeyParameters();
            if (mSubscriber == null) {
                mSubscriber = new Subscriber();
            }
            // The check keeps retried setups from registering the same subscriber twice, which
            // EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(mSubscriber)) {
                EventBus.getDefault().register(mSubscriber);
            }
        }
        return sImageLoader;
    }

    public static class Subscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
            initIgnoreUrlCacheKeyParameters();
        }
    }

    private static void initIgnoreUrlCacheKeyParameters() {
        // On first setup this runs after the loader is built, so the list reaches it at once;
        // later runs triggered by events update the live loader.
        sIgnoreUrlCacheKeyParameters = UserSystemInfoMMKV.getIgnoreParameters();
        if (sImageLoader != null) {
            sImageLoader.setIgnoreCacheUrlParams(sIgnoreUrlCacheKeyParameters);
        }
    }

    public static void cancelAll(Object tag) {
        // Before the queue exists there are no requests to cancel.
        if (sRequestQueue == null) {
            return;
        }
        sRequestQueue.cancelAll(tag);
    }

    /**
     * 清理内存缓存
     */
    public static void clearCache() {
        if (sBitmapLruCache != null) {
            // Trimming to zero evicts every bitmap from memory only; the disk cache is left as is.
            sBitmapLruCache.trimToSize(0);
        }
    }

    /**
     * 设置头像
     *
     * @param view
     * @param portraitUri
     */

    public static void applyPortrait(NetworkImageView view, String portraitUri) {
        // A bgColor of 0 means no background colour.
        applyPortrait(view, 0, R.drawable.bg_default_grey, portraitUri);
    }

    public static void applyPortrait(NetworkImageView view, int defaultRes, String portraitUri) {
        applyPortrait(view, 0, defaultRes, portraitUri);
    }

    public static void applyPortrait(NetworkImageView view, int bgColor, int defaultRes, String portraitUri) {
        // The default image doubles as the error image.
        applyPortrait(view, bgColor, defaultRes, defaultRes, portraitUri);
    }

    public static void applyPortrait(NetworkImageView view, int bgColor, int defaultRes, int errorRes, String portraitUri) {
        if (view == null)
            return;
        // bgColor is a colour resource id, resolved through ContextCompat; 0 clears the background
        // instead.
        if (bgColor != 0) {
            view.setBackgroundColor(ContextCompat.getColor(TaltevoApp.getContext(), bgColor));
        } else {
            view.setBackgroundDrawable(null);
        }
        ImageLoader imageLoader = RequestManager.getImageLoader();
        // The background has already been changed at this point even if no loader is available and
        // the image is never set.
        if (imageLoader == null) {
            return;
        }
        view.setDefaultImageResId(defaultRes);
        view.setErrorImageResId(errorRes);

        view.setImageUrl(portraitUri, imageLoader);
    }

    public static void cache(String url) {
        ImageLoader imageLoader = RequestManager.getImageLoader();
        if (imageLoader == null) {
            return;
        }
        // With a null listener the request only fills the caches, which is what prefetching needs.
        imageLoader.get(url, null);
    }

    public static Bitmap fromCache(String url) {
        ImageLoader imageLoader = RequestManager.getImageLoader();
        if (imageLoader == null) {
            return null;
        }
        return imageLoader.fromCacheOnly(url);
    }

    public static byte[] fromDiskCache(String url) {
        // Strips the parameters in the ignore list before the lookup, using the same list that is
        // given to the image loader; the lookup goes to the cache of RestRequestManager's queue.
        String cacheKey = VolleyUtils.ignoreCacheUrlParams(url, sIgnoreUrlCacheKeyParameters);
        Cache.Entry entry = RestRequestManager.mRequestQueue.getCache().get(cacheKey);
        if (entry == null) {
            return null;
        }
        // The raw cached response bytes, not a decoded bitmap.
        return entry.data;
    }

}
