/*
 * Wraps a path as a File without checking that the file exists, and derives type names from the
 * file name alone.
 */
package com.taltevo.android.sdk.message.core.client;

import java.io.File;
import java.util.Locale;

/**
 * A local file of a message (an image, voice or file) and what kind it is.
 */
public class FileStorage {

    private final File file;

    public FileStorage(String path) {
        this.file = new File(path);
    }

    public File getFile() {
        return file;
    }

    /**
     * The file's extension, lower case, without the dot ("" when it has none).
     */
    public String getExtension() {
        String name = file.getName();
        // Uses the last dot: "a.tar.gz" gives "gz", "photo.JPG" gives "jpg", and "name." gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * The file's type as a web page names it, e.g. "image/jpeg" for a .jpg file.
     */
    public String getJsFormat() {
        String extension = getExtension();
        if (extension.equals("jpg")) {
            extension = "jpeg";
        }
        // Always returns an image type: "png" gives "image/png", and a file with no extension
        // falls back to "image/jpeg".
        return "image/" + (extension.isEmpty() ? "jpeg" : extension);
    }
}
