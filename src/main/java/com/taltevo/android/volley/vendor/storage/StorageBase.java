/*
 * The abstract upload source: a type string, and a fresh stream of the content on each call.
 */
package com.taltevo.android.volley.vendor.storage;

import java.io.IOException;
import java.io.InputStream;

/**
 * Something to upload: its content and the upload type that names the content server's path
 * (/upload/&lt;type&gt;).
 */
public abstract class StorageBase {

    public abstract String getUploadType();

    /**
     * Each call opens a new stream, and the caller owns it and closes it.
     */
    public abstract InputStream newInputStream() throws IOException;
}
