/*
 * Builds StorageBase instances for files on disk. FromFile checks the path and picks the upload
 * type from the file name once. It then returns an anonymous StorageBase that reopens the file on
 * every newInputStream call.
 */
package com.taltevo.android.volley.vendor.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Makes the StorageBase for a local file; its upload type is image, audio or video by the file's
 * MIME type, file otherwise.
 */
public class StorageFactory {

    private StorageFactory() {
    }

    /**
     * @return null when the path names no readable file
     */
    public static StorageBase FromFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        final File file = new File(filePath);
        // isFile is false both for a missing path and for a directory, so both cases return null.
        if (!file.isFile()) {
            return null;
        }
        final String type = uploadType(file.getName());
        return new StorageBase() {
            @Override
            public String getUploadType() {
                return type;
            }

            @Override
            public InputStream newInputStream() throws IOException {
                // A new stream on each call, so the same StorageBase can be read more than once.
                return new FileInputStream(file);
            }
        };
    }

    private static String uploadType(String name) {
        // Guessed from the name's extension only, not from the content. For example, photo.jpg
        // gives image/jpeg and so image, while a name with no known extension gives null and falls
        // through to file.
        String mime = URLConnection.guessContentTypeFromName(name);
        if (mime != null) {
            if (mime.startsWith("image/")) {
                return "image";
            }
            if (mime.startsWith("audio/")) {
                return "audio";
            }
            if (mime.startsWith("video/")) {
                return "video";
            }
        }
        return "file";
    }
}
