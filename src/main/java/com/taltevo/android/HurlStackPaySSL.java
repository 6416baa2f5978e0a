/*
 * Passes a UrlRewriter and an SSLSocketFactory straight to the HurlStack constructor. Every HTTPS
 * connection this stack opens therefore goes through that factory, and each request URL passes
 * through the rewriter first.
 */
package com.taltevo.android;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.SSLSocketFactory;

/**
 * The pay server's HTTP stack: Volley's HurlStack over the SSL socket factory that holds the app's
 * client certificate and trusts the pay server's certificates.
 */
public class HurlStackPaySSL extends HurlStack {

    public HurlStackPaySSL(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }
}
