/*
 * Wraps java.io file operations, each with its own way of handling failure: the folder helpers
 * ignore or return the mkdirs results, copyFile and addContentToFile log IOExceptions instead of
 * throwing, and the name helpers only split plain strings at '/'. getDir and clearChildFile both
 * resolve relative paths, but only getDir falls back to internal storage when shared storage is
 * not mounted.
 */
package com.taltevo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * File and folder helpers. Relative folder paths (FileConstants.PATH_*) are resolved against the
 * shared storage root when it is mounted, else against the app's files folder.
 */
public class FileUtils {

    private static File root(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        // Used when shared storage is missing or not mounted, so getDir still returns a folder,
        // but one private to the app rather than the shared one.
        return context.getFilesDir();
    }

    /**
     * The folder for the relative path, created if missing.
     */
    public static File getDir(Context context, String path) {
        File dir = new File(root(context), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean mkdirs(File parent, String path) {
        File dir = new File(parent, path);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void delFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so the loop only runs for folders; children are
        // deleted first because File.delete can only remove an empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delFiles(child);
            }
        }
        file.delete();
    }

    /**
     * Empties the folder (relative to the shared storage root) and keeps the folder itself.
     */
    public static void clearChildFile(String path) {
        // Always resolves against shared storage, without the getDir fallback; a missing folder
        // gives a null list, and then nothing happens.
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delFiles(child);
            }
        }
    }

    public static boolean copyFile(File source, File target) {
        // Missing parent folders of the target are made first; an existing target is overwritten
        // from its start.
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            Logger.e("FileUtils", "copyFile failed: " + e);
            return false;
        }
    }

    /**
     * Appends the text (UTF-8) to the file, creating it if missing.
     */
    public static void addContentToFile(String path, String content) {
        // The true flag opens the file in append mode, so each call adds to the end instead of
        // replacing the content.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path, true), StandardCharsets.UTF_8)) {
            writer.write(content);
        } catch (IOException e) {
            Logger.e("FileUtils", "addContentToFile failed: " + e);
        }
    }

    /**
     * The extension without the dot, e.g. "a/b.jpg" gives "jpg"; "" when there is none.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        // Only the last path part is looked at, so a dot in a folder name is ignored: "a.b/c"
        // gives "" and "x.tar.gz" gives "gz".
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The last part of the path, e.g. "a/b.jpg" gives "b.jpg".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /**
     * The size for people, e.g. 512 gives "512 B", 1536 gives "1.5 KB".
     */
    public static String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The group is the largest power of 1024 not above the size, found by logarithm: for 1536,
        // log base 1024 is about 1.06, so group 1 and 1536 / 1024 = 1.5 KB. Sizes of 1024^5 and
        // above stay in TB.
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * Lets the user pick a file of any type; the result comes to the activity's onActivityResult.
     */
    public static void pickFiles(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream; the
        // chooser gets no title.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    /** The file-type icon for a file name, by its extension. */
    public static int getFileImageResourceId(String fileName) {
        return com.taltevo.android.tools.AttachmentUtils.getAttachmentTypeImageResId(fileName);
    }
}
