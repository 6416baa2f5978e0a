package com.taltevo.android.volley.vendor.impl;

import android.os.Environment;
import android.util.Log;

import com.taltevo.android.volley.VolleyTrigger;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.taltevo.android.volley.framwork.toolbox.OkHttpStack;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;

import java.io.File;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Static holder for one shared request queue; the class is not instantiable.
 */
public class RestRequestManager {
    private static final String TAG = RestRequestManager.class.getSimpleName();


    private RestRequestManager(){}

    /**
     * Built during class initialisation, so openCache and VolleyTrigger.getContext run at first
     * use of this class; if the context is still null the cache directory falls back to an empty
     * preference string.
     */
    public static RequestQueue mRequestQueue = newRequestQueue();
    private static char[] KEYSTORE_PASSWORD = "YourKeyStorePass".toCharArray();


    public static Cache openCache() {
        File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + NetworkSdkPreferences.getString(VolleyTrigger.getContext(), NetworkSdkPreferences.PREF_KEY_CACHE_DIR, "/Android/data/com.taltevo.android.volley/cache/"));
        // 10 * 1024 * 1024 = 10485760 bytes, the 10 in the log line is megabytes.
        int cacheSize = 10 *1024 * 1024;
        Log.d(TAG, "######## rest-disk-cache" +" -> " + fileDir.getPath()+", size = 10");
        Cache cache = new DiskBasedCache(fileDir, cacheSize);
        return cache;
    }



    private static RequestQueue newRequestQueue() {

        if (VolleyTrigger.getContext() != null) {
            VolleyTrigger.getContext().getPackageName();
        }

        Cache cache = openCache();

        BasicNetwork network = new BasicNetwork(new OkHttpStack());
        RequestQueue queue = new RequestQueue(cache, network);
        queue.start();
        return queue;
    }




    /**
     * Silently drops the request when the queue or request is null; callers get no error callback
     * then.
     */
    public static void addRequest(Request<?> request, Object tag) {
        if (mRequestQueue == null)
            return;
        if (request == null)
            return;
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }


    public static void cancelRequest(Request<?> request) {
        if (request == null)
            return;
        if (!request.isCanceled()) {
            request.cancel();
        }
    }

    /**
     * Unlike addRequest, no null check on the queue here.
     */
    public static void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }


  private static SSLSocketFactory newSslSocketFactory() {
      try {
          // Get an instance of the Bouncy Castle KeyStore format
          KeyStore trusted = KeyStore.getInstance("BKS");
          // Initialize an empty keystore with the keystore password
          trusted.load(null, KEYSTORE_PASSWORD);
          // Pass the keystore to the SSLSocketFactory. The factory is responsible
          // for the verification of the server certificate.
          TrustManagerFactory trustManager
                  = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
          trustManager.init(trusted);

          SSLContext context = SSLContext.getInstance("TLS");
          context.init(null, trustManager.getTrustManagers(), null);
          return context.getSocketFactory();
      } catch (Exception e) {
          // Any keystore or TLS setup failure is rethrown unchecked, so it cannot be handled as a
          // normal exception by callers.
          throw new AssertionError(e);
      }

  }
}
