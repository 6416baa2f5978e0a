/*
 * Runs a Volley request over OkHttp and returns Volley's HttpResponse. executeRequest derives a
 * client with the request's timeout and copies the merged headers. setMethodAndBody then picks the
 * method and body, and the call runs synchronously on the calling thread. The status, headers and
 * unread body stream are wrapped for Volley to consume.
 */
package com.taltevo.android.volley.framwork.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HTTP stack over OkHttp: each request is sent with the request's own timeout, headers
 * and body (form parameters for POST/PUT/PATCH, from Request.getBody()).
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // newBuilder shares the base client's connection pool and dispatcher, so a per-request
        // timeout opens no new pool. In OkHttp a timeout of 0 means no timeout.
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Copied into a new map so the request's own map is left unchanged. additionalHeaders go
        // in second and replace a request header of the same name.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // OkHttp rejects null names and values, so entries with either are skipped.
            if (header.getKey() != null && header.getValue() != null) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        setMethodAndBody(builder, request);

        // Blocks until the response headers arrive; an IOException from the network goes straight
        // back to Volley.
        Response response = callClient.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        // Copied pair by pair, so repeated header names stay separate entries, in order.
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody body = response.body();
        if (body == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // OkHttp reports -1 when the length is unknown, for example for a chunked response, and
        // that value is passed on unchanged.
        int length = (int) body.contentLength();
        return new HttpResponse(response.code(), responseHeaders, length, body.byteStream());
    }

    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // Sent as POST only when the request has a body; otherwise the builder keeps its
                // default GET.
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(postBody, MediaType.parse(request.getBodyContentType())));
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // DELETE, POST, PUT and PATCH always carry a body, which is empty when the request
                // has none.
                builder.delete(body(request));
                break;
            case Request.Method.POST:
                builder.post(body(request));
                break;
            case Request.Method.PUT:
                builder.put(body(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(body(request));
                break;
            default:
                // Reached for any method code not handled above.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] content = request.getBody();
        // OkHttp needs a non-null body for POST, PUT and PATCH, so a missing body is sent as zero
        // bytes. MediaType.parse returns null for a malformed type, which gives a body without a
        // Content-Type.
        if (content == null) {
            content = new byte[0];
        }
        return RequestBody.create(content, MediaType.parse(request.getBodyContentType()));
    }
}
