/*
 * Registration and reporting meet in a static map shared by every interceptor instance. Callers
 * add a listener under a url. After a request returns, intercept looks the listener up by the
 * request's full url text and wraps the response body so that reading it reports a percentage.
 * Reports come from the thread that reads the body, and only when the whole-number percentage
 * changes.
 */
package com.taltevo.android.sdk.widget.zlimageview;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * OkHttp interceptor reporting the download progress of image urls that have a listener
 * (addListener, keyed by the url); the listener is kept until removeListener.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Concurrent, because the UI thread adds and removes listeners while request threads read
     * them.
     */
    private static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(Context context, String url, ProgressListener listener) {
        if (url != null && listener != null) {
            // A second listener for the same url replaces the first; a null url or listener is
            // ignored.
            LISTENERS.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        ProgressListener listener = LISTENERS.get(url);
        // Bodies with no listener pass through unwrapped.
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wrapped only once, so repeated source() calls share one byte count.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;
                    int last = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        long total = contentLength();
                        read += n == -1 ? 0 : n;
                        // End of stream (-1) always gives 100; when contentLength is not positive
                        // the value stays 0 until then. Example: 500 of 2000 bytes gives 25.
                        int progress = n == -1 ? 100 : total > 0 ? (int) (read * 100 / total) : 0;
                        // last starts at -1, so the first read always reports.
                        if (progress != last) {
                            last = progress;
                            listener.onProgress(progress);
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
