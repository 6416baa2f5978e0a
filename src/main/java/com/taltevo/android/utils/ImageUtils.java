/*
 * Decides by file name whether a path is an image, decodes image files at a reduced size with
 * BitmapFactory, and stores bitmaps into the MediaStore image collection. Both decode methods
 * share decodeSampled, which reads the image size in a first pass and picks the sample size before
 * the real decode.
 */
package com.taltevo.android.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Image helpers.
 */
public class ImageUtils {

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic"};

    /**
     * @return true when the file name has an image extension
     */
    public static boolean isFileImage(String path) {
        if (path == null) {
            return false;
        }
        // Lower-casing first makes the suffix check ignore case, so "IMG.JPG" counts; only the
        // name's ending is checked, never the file content.
        String lower = path.toLowerCase(Locale.US);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the image at path scaled down (by powers of two) so that neither side is much above
     * maxSize; null when it can't be decoded.
     */
    public static Bitmap decodeThumbnail(String path, int maxSize) {
        if (path == null) {
            return null;
        }
        return decodeSampled(path, maxSize, maxSize);
    }

    /**
     * Decodes the image file scaled down (by powers of two) to about width x height; null when it
     * can't be decoded.
     */
    public static Bitmap decodeFile(int width, int height, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return decodeSampled(file.getAbsolutePath(), width, height);
    }

    private static Bitmap decodeSampled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            // Doubles the sample while one more halving would still reach the target on either
            // side. A 4000x3000 image for 200x200 gets 16 and decodes to about 250x187, because at
            // 32 both sides (125 and 93) would fall below 200. A width or height of 0 or less
            // keeps sample 1, the full size.
            while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the bitmap as a JPEG into the device's image gallery under the given title; the content
     * uri of the new entry, or null when there is no bitmap or it could not be written.
     */
    public static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        if (source == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // MediaStore keeps DATE_ADDED in seconds, so the millisecond clock is divided by 1000.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        Uri uri = null;
        try {
            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = cr.openOutputStream(uri)) {
                source.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return uri.toString();
        } catch (Exception e) {
            if (uri != null) {
                // Removes the entry inserted above, so a failed write leaves no empty image in the
                // gallery.
                cr.delete(uri, null, null);
            }
            return null;
        }
    }
}
