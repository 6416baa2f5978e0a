/*
 * Turns a picked uri into a file path the rest of the app can open. A file uri is used directly. A
 * content uri is first asked for its display name through the ContentResolver and then copied byte
 * by byte into the cache folder, and any failure while copying gives null.
 */
package com.taltevo.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for content picked from other apps.
 */
public class FileUtils2 {

    /**
     * A local path for the picked uri: the file itself for a file uri, else a copy of the content
     * in the app's cache dir, named as the provider names it. Null when it can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (Utils.isNullString(name)) {
            // Without a display name, the last uri segment names the copy, and a fixed name is
            // used when there is no segment either.
            name = uri.getLastPathSegment() == null ? "picked_file" : uri.getLastPathSegment();
        }
        // new File(name).getName() keeps only the last part of the name, so a name containing '/'
        // can't place the copy outside the cache folder. A later pick with the same name
        // overwrites the earlier copy.
        File out = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return out.getAbsolutePath();
    }
}
