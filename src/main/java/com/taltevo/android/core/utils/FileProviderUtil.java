/*
 * Chooses the Uri form by the running API level; the String overload only wraps the path in a
 * File.
 */
package com.taltevo.android.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A Uri for a local file that may be handed to another app: from Android 7 on a content Uri of
 * the app's FileProvider (authority "&lt;package&gt;.fileprovider", declared in the manifest),
 * before that a file Uri.
 */
public class FileProviderUtil {

    public static Uri fromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static Uri fromFile(Context context, String path) {
        return fromFile(context, new File(path));
    }
}
