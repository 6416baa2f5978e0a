/*
 * Sends one uncached GET to a given URL through Volley and reports the status code and body, or
 * the error, to a callback. All instances share one request queue, built lazily from the
 * application context. Each call() queues a new request, so one instance can check again.
 */
package com.taltevo.android.plugin.wifi.rest;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;

/**
 * Checks whether the Internet can be reached, by loading an outside address. A Wi-Fi portal that
 * has not let the user in yet answers with its own page or not at all.
 */
public class CheckNetworkRequest {

    private final Context context;
    private final String url;
    private final CheckNetworkRestCallback callback;

    private static RequestQueue requestQueue;

    /**
     * Synchronized so that concurrent first calls build only one queue; using the application
     * context keeps the queue from holding an Activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context appContext) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    public CheckNetworkRequest(Context context, String url, CheckNetworkRestCallback callback) {
        // Storing the application context lets the request outlive the screen that started it.
        this.context = context.getApplicationContext();
        this.url = url;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public void call() {
        Request<CheckNetworkRestResponse> request = new Request<CheckNetworkRestResponse>(Request.Method.GET, url,
                error -> {
                    if (callback != null) {
                        // The callback gets the request itself, so a caller can use getUrl() to
                        // tell which check failed; the error is passed as text, or "null" if
                        // Volley gives none.
                        callback.onCheckNetworkFailed(CheckNetworkRequest.this, String.valueOf(error));
                    }
                }) {
            @Override
            protected Response<CheckNetworkRestResponse> parseNetworkResponse(NetworkResponse response) {
                // Runs on Volley's worker thread. The body is decoded as UTF-8 whatever charset
                // the response declares, so a portal page arrives as text the callback can
                // inspect.
                String body = new String(response.data, StandardCharsets.UTF_8);
                return Response.success(new CheckNetworkRestResponse(response.statusCode, body),
                        HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(CheckNetworkRestResponse response) {
                // Volley delivers results on the main thread, so the callback may touch views.
                if (callback != null) {
                    callback.onCheckNetworkComplete(CheckNetworkRequest.this, response);
                }
            }
        };
        // With caching off, every check reaches the network, so an earlier answer can't make the
        // Internet look reachable.
        request.setShouldCache(false);
        getRequestQueue(context).add(request);
    }
}
