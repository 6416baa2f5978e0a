/*
 * Queries the MediaStore image table for file paths only, newest first, and folds them into one
 * FileTraversal for each parent folder name. It also turns a bitmap into PNG bytes.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the device's images (MediaStore), grouped by folder.
 */
public class Util {

    private final Context context;

    public Util(Context context) {
        this.context = context;
    }

    /**
     * One FileTraversal a folder holding images, newest images first; empty when there are none.
     */
    public List<FileTraversal> localImgFileList() {
        // Keeps folders in the order they first appear. Because rows come newest first, the folder
        // holding the newest image comes first.
        Map<String, FileTraversal> folders = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, so it is column 0 below.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File parent = new File(path).getParentFile();
                // Paths without a parent folder are grouped under an empty name.
                String folder = parent == null ? "" : parent.getName();
                FileTraversal traversal = folders.get(folder);
                if (traversal == null) {
                    traversal = new FileTraversal();
                    traversal.filename = folder;
                    folders.put(folder, traversal);
                }
                traversal.filecontent.add(path);
            }
        } catch (Exception e) {
            // After a failed query, the folders gathered so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally, so the cursor is released on both success and failure.
                cursor.close();
            }
        }
        return new ArrayList<>(folders.values());
    }

    /** The bitmap as PNG bytes; recycles it when needRecycle. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling happens only after compress has already written the bytes.
        if (needRecycle) bmp.recycle();
        return out.toByteArray();
    }
}
