/*
 * Two static helpers: one appends a requested size to an image URL as w and h query parameters,
 * the other asks the media scanner to index a saved file.
 */
package com.taltevo.android.oa.associates.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Helpers of the colleague moments.
 */
public class OAAssociateUtils {

    /** The image URL with the size the server should scale it to. */
    public static String getLoadUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        // The separator depends on whether a query already exists. With 200 by 100, "a.jpg"
        // becomes "a.jpg?w=200&h=100" and "a.jpg?x=1" becomes "a.jpg?x=1&w=200&h=100".
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /** Lets the gallery see a picture that was saved. */
    public static void updateMediaStore(File file, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
