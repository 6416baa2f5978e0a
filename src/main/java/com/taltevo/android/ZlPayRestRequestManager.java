/*
 * Provides one Volley request queue for payment requests over mutual TLS, built from the
 * byte-array certificates in PayCertificate. getInstance creates the shared static queue on its
 * first call and returns the singleton held by Holder. addRequest then tags and enqueues requests,
 * and cancelAll cancels them by tag. The queue is null until getInstance has run.
 */
package com.taltevo.android;

import com.taltevo.android.pay.PayCertificate;
import com.taltevo.android.volley.framwork.HttpsUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ZlPayRestRequestManager {

    private ZlPayRestRequestManager() {}

    /**
     * Static and shared by every caller. It is written only inside the synchronized getInstance.
     */
    private static RequestQueue mRequestQueue;

    private static class Holder {
        private static ZlPayRestRequestManager zlPayRestRequestManager = new ZlPayRestRequestManager();
    }

    /**
     * Synchronized so that concurrent first calls build the queue only once. The instance itself
     * comes from the Holder class, which is loaded lazily.
     */
    public static synchronized ZlPayRestRequestManager getInstance() {
        if (mRequestQueue == null) {
            mRequestQueue = newZlPaySSLRequestQueue(byte2Input(PayCertificate.zl_clients),
                    "YOUR_CLIENT_KEYSTORE_PASSWORD", byte2Input(PayCertificate.zl_servers));
        }
        return Holder.zlPayRestRequestManager;
    }

    /**
     * The client certificate stream, its password and any number of server certificate streams go
     * to HttpsUtils.initCertificates, and the result configures the HTTPS stack.
     */
    private static RequestQueue newZlPaySSLRequestQueue(InputStream clientInputStream,
                                                        String clientsPassword,
                                                        InputStream... serversInputStreams){
        HurlStackPaySSL hurlStack = new HurlStackPaySSL(null,
                HttpsUtils.initCertificates(
                        clientInputStream,
                        clientsPassword,
                        serversInputStreams));
        // Reuses the cache from RestRequestManager.openCache. Starting the queue here lets added
        // requests dispatch with no further start call.
        RequestQueue queue = new RequestQueue(RestRequestManager.openCache(), new BasicNetwork(hurlStack));
        queue.start();
        return queue;
    }

    public void addRequest(Request request, Object tag) {
        // Drops the request without throwing if getInstance has not yet built the queue.
        if (mRequestQueue == null) {
            return;
        }
        if (request == null) {
            return;
        }

        // A null tag leaves any tag already on the request in place.
        if (tag != null) {
            request.setTag(tag);
        }

        mRequestQueue.add(request);
    }

    /**
     * Cancels the single request directly without using the queue. A null request or one already
     * cancelled is ignored.
     */
    public void cancelRequest(Request request) {
        if (request == null) {
            return;
        }
        if (!request.isCanceled()) {
            request.cancel();
        }
    }

    /**
     * Needs the queue built by getInstance, because the queue is used here without a null check.
     */
    public void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    /**
     * ByteArrayInputStream wraps the given array and reads it in place.
     */
    public static final InputStream byte2Input(byte[] buf) {
        return new ByteArrayInputStream(buf);
    }
}
