/*
 * Holds the two strings the content server returns for a stored file; both stay null until their
 * setters are called.
 */
package com.taltevo.android.volley.vendor.storage;

/**
 * A file stored on the content server: uri is the key the REST calls carry, url the address to
 * download it from.
 */
public class UploadedUri {

    private String uri;
    private String url;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
