/*
 * Static helpers for offline web packages: download saves a URL into a folder, deleteCache removes
 * an older unpacked folder, unZip expands a package while refusing entries that escape the target,
 * and fromLocalId maps a resource id to an existing file. Failures come back as false or null
 * rather than exceptions, and IO errors are logged through ELog.
 */
package com.taltevo.android.browser.cache;

import android.content.Context;

import com.taltevo.android.browser.wrscheme.WebResourceScheme;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Offline web apps: their zip packages are downloaded, unpacked under the web files folder, and
 * local resources named by the page are found on disk.
 */
public class WebOfflineCache {

    private static final String TAG = WebOfflineCache.class.getSimpleName();

    /**
     * Downloads url into dir, under the URL's last path segment.
     */
    public static boolean download(String dir, String url) {
        if (dir == null || url == null) {
            return false;
        }
        File target = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take 15 s and each read 30 s before an IOException ends the download.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status but 200 returns false before the file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = new BufferedInputStream(connection.getInputStream());
                 OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
            return true;
        } catch (IOException e) {
            ELog.e(TAG, "download " + url + " failed: " + e);
            // Removes a partly written file so a failed download leaves nothing to unpack.
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Clears the folder path of an earlier version before a new package is unpacked.
     */
    public static void deleteCache(File tempFile, String path) {
        if (path != null) {
            // Deletes the folder with all its contents. A null path does nothing.
            delete(new File(path));
        }
    }

    /**
     * Unpacks the zip into targetDir; entries that would land outside it are refused.
     */
    public static boolean unZip(File zip, String targetDir) {
        if (zip == null || !zip.exists() || targetDir == null) {
            return false;
        }
        File root = new File(targetDir);
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            // The trailing separator stops a sibling such as "web2" from passing as inside a root
            // named "web".
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(root, entry.getName());
                // An entry like "../x" resolves outside the root and ends the whole unpack with
                // false. Files written for earlier entries stay on disk.
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    // Only the output is closed here. copy stops at the end of the current entry,
                    // and the zip stream stays open for the next one.
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            ELog.e(TAG, "unZip " + zip + " failed: " + e);
            return false;
        }
    }

    /**
     * The file path of a local resource id ("zlresource://name"), or null when it names none.
     */
    public static String fromLocalId(Context context, String localId) {
        if (localId == null || !localId.startsWith(WebResourceScheme.ZL_RESOURCE.getScheme())) {
            return null;
        }
        // The scheme prefix is cut off and the rest is looked up by FileManager. The path comes
        // back only if that file exists.
        String name = localId.substring(WebResourceScheme.ZL_RESOURCE.getScheme().length());
        File file = FileManager.getResourceFile(context, name);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * Deletes depth-first, children before their folder, because a directory must be empty to be
     * deleted. listFiles gives null for a plain file.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
