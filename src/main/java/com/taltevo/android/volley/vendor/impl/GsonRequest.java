package com.taltevo.android.volley.vendor.impl;

import android.text.TextUtils;

import com.taltevo.android.utils.Logger;
import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.volley.VolleyTrigger;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.signature.RequestConstant;
import com.taltevo.android.volley.vendor.signature.SignatureHelper;
import com.taltevo.android.volley.vendor.tools.Formatter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.android.volley.vendor.tools.VolleyUtils;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A {@link com.taltevo.android.volley.framwork.Request} for retrieving a parsed object.
 */
public final class GsonRequest<T> extends Request<T> implements RequestConstant {

    private HashMap<String, String> params = new HashMap<String, String>(5);

    private final Class<T> clazz;

    private final Response.Listener<T> listener;

    public GsonRequest (RestRequestBase command, Response.Listener<T> listener, Response.ErrorListener errorListener){
        this(Request.Method.POST, command, listener, errorListener, true);
    }

    public GsonRequest (RestRequestBase command, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean signature){
        this(Request.Method.POST, command, listener, errorListener, signature);
    }

    /**
     * For GET the command fields go into the URL via convertUrl and params stays empty; for other
     * methods they go into params, which getParams hands to the framework as the body.
     */
    public GsonRequest(int requestMethod, RestRequestBase requestBase, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean signature){
        super(requestMethod, convertUrl(requestMethod, requestBase), errorListener);
        clazz = requestBase.getRestResponseClazz();
        this.listener = listener;

        // Order matters: command fields and token must be in params before computeSignature runs,
        // and signature is put last so it is not part of its own input.
        if (requestMethod != Request.Method.GET ) {
            GsonHelper.toStringMap(null, requestBase.getCommand(), params);
            if(!TextUtils.isEmpty(requestBase.getToken()) && !requestBase.isTokenBanned()){
                params.put("token", requestBase.getToken());
            }
            // timestamp and nonce are fresh per request, so two identical commands still produce
            // different signatures.
            if (signature) {
                params.put("appKey", "YOUR_APP_KEY");
                long nowTime = System.currentTimeMillis();
                params.put("timestamp", String.valueOf(nowTime));
                SecureRandom random = new SecureRandom();
                // nextInt can return Integer.MIN_VALUE, whose Math.abs stays negative, so the
                // nonce can start with a minus sign.
                String nonce = String.valueOf(Math.abs(random.nextInt()));
                params.put("nonce", nonce);
                String signatureUrl = SignatureHelper.computeSignature(params);
                params.put("signature", signatureUrl);
            }
        }
        // Set in the constructor so every instance gets a 60 s timeout with no retries regardless
        // of the framework default.
        setRetryPolicy(initRetryPolicy());
        if (Logger.isDebuggable()){
            Formatter.printJson("Request - ", params, getUrl());
        }
        if (Logger.isCheckoutLogToSDCard()) {
            StringBuilder strbuilder = new StringBuilder();
            strbuilder.append(getUrl());
            strbuilder.append("\n");
            strbuilder.append("params:");
            strbuilder.append(params.toString());
            Logger.logToFile("Request -", strbuilder.toString());
        }
    }

    /**
     * Static because it runs inside the super call, before any instance field such as params
     * exists.
     */
    private static String convertUrl(int method, RestRequestBase requestBase) {
        if (method == Method.GET) {
            HashMap<String, String> tmpParams = new HashMap<String, String>();
            GsonHelper.toStringMap(null, requestBase.getCommand(), tmpParams);
            // A token is sent only when non-empty and not banned by the command, same rule as the
            // body path.
            if(!TextUtils.isEmpty(requestBase.getToken()) && !requestBase.isTokenBanned()){
                tmpParams.put("token", requestBase.getToken());
            }

            return UrlUtils.appendParameters(NetworkSdkPreferences.getUrl(requestBase.getApi()), tmpParams);
        }

        return NetworkSdkPreferences.getUrl(requestBase.getApi());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Header values pass through getValueEncoded, so control or non-ASCII characters in the
        // device id or user agent are URL-encoded rather than sent raw.
        HashMap<String, String> headers = new HashMap<String, String>(2);
        headers.put("x-taltevo-device", VolleyUtils.getValueEncoded(VolleyTrigger.getDeviceId()));
        headers.put("User-agent", VolleyUtils.getValueEncoded(VolleyTrigger.getUserAgent()));
        return headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (Logger.isDebuggable()){
                Formatter.printJson("Response - ", json, "");
            }
            if (Logger.isCheckoutLogToSDCard()) {
                StringBuilder strbuider = new StringBuilder();
                strbuider.append("<-- ");
                strbuider.append(response.statusCode);
                strbuider.append("  ");
                strbuider.append(getUrl());
                strbuider.append(" (");
                strbuider.append(response.networkTimeMs);
                strbuider.append("ms)");
                // Header logging depends on a cache entry existing; without one only status, URL
                // and body are written.
                Cache.Entry entry = getCacheEntry();
                if (entry != null) {
                    Iterator<Map.Entry<String, String>> it = entry.responseHeaders.entrySet().iterator();
                    if (it.hasNext()) {
                        strbuider.append("\nHeaders:");
                    }
                    while(it.hasNext()) {
                        Map.Entry<String, String> headerEntry = it.next();
                        strbuider.append("\n");
                        strbuider.append("--> ");
                        strbuider.append(headerEntry.getKey());
                        strbuider.append(" : ");
                        strbuider.append(headerEntry.getValue());
                    }
                }
                strbuider.append("\n");
                strbuider.append("Response Data:");
                strbuider.append(json);
                strbuider.append("\n");
                strbuider.append("<-- END HTTP (");
                strbuider.append(response.data.length);
                strbuider.append("byte body)");
                Logger.logToFile("Response - ", strbuider.toString());
            }
            // A body that parses to JSON null yields a null success result, which deliverResponse
            // passes on unchanged.
            return Response.success(GsonHelper.newGson().fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Logger.e("", e.toString());
            return Response.error(new ParseError(e));
        } catch (OutOfMemoryError e) {
            Logger.e("", e.toString());
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Logger.e("", e.toString());
            Logger.e("", e.toString());
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Creates a new RetryPolicy for this instance: 60 s timeout, no retries.
     * @return The allocated RetryPolicy
     */
    public RetryPolicy initRetryPolicy() {

        VolleyTrigger.getNetHelper();

        float backoffMulti = 0;
        int maxRetryTime = 0,
                timeOutMillis = 60 * 1000;

        NetStateHelper.isWifiConnected(VolleyTrigger.getContext());

        RetryPolicy newRetryPolicy = new DefaultRetryPolicy(timeOutMillis, maxRetryTime, backoffMulti);
        return newRetryPolicy;
    }


}
