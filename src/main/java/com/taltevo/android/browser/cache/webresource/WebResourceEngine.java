/*
 * Lazily creates one shared engine on the first getInstance, using the app context, and exposes
 * its Runtime, which resolves the cache folder under the app's cache dir.
 */
package com.taltevo.android.browser.cache.webresource;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;

import java.io.File;

/**
 * The web resource cache of the web pages: where the resources are kept.
 */
public class WebResourceEngine {

    private static WebResourceEngine sInstance;
    private final Runtime runtime;

    private WebResourceEngine(Context context) {
        // The application context is kept, so the singleton never holds on to an activity.
        runtime = new Runtime(context.getApplicationContext());
    }

    public static synchronized WebResourceEngine getInstance() {
        if (sInstance == null) {
            sInstance = new WebResourceEngine(TaltevoApp.getContext());
        }
        return sInstance;
    }

    public Runtime getRuntime() {
        return runtime;
    }

    /**
     * The cache's place on disk.
     */
    public static class Runtime {

        private final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        /**
         * The cache folder, ending with a separator; made when missing.
         */
        public String getCacheDir() {
            File dir = new File(context.getCacheDir(), "webresource");
            dir.mkdirs();
            // The folder is made on each call. The trailing separator lets callers append a file
            // name, as in ".../cache/webresource/" + "a.js".
            return dir.getAbsolutePath() + File.separator;
        }
    }
}
