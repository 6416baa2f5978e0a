/*
 * Runs launch-ad preloading as queued background work. preload copies the route parameters into an
 * Intent and enqueues it, and onHandleWork rebuilds a LaunchAdDTO from those extras. It then makes
 * sure the content file is in the target directory, downloading it only when missing, and caches
 * the DTO with Ads.saveAds only once the file is there. toInteger and toStr let each parameter
 * arrive either as a number or as a string.
 */
package com.taltevo.android.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.services.JobIntentServiceBase;
import com.taltevo.rest.launchad.LaunchAdDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Route internal/ads/preload: the launch ad's settings come as route parameters (the LaunchAdDTO
 * field names); its content is downloaded into Ads.getTargetDir and the ad cached with Ads.saveAds
 * for the next start. A closed ad (status 0) or one without content clears the cache.
 */
public class AdsPreloadService extends JobIntentServiceBase {
    private static final String TAG = AdsPreloadService.class.getSimpleName();
    /**
     * The job id comes from the class's hash, so every call joins the same queue. enqueueWork
     * needs one stable id per service class within the process.
     */
    public static final int JOB_ID = AdsPreloadService.class.hashCode();

    public static void preload(Context context, Bundle parameters) {
        // Without a context there is nothing to enqueue from, and without parameters there is no
        // ad, so both cases just return.
        if (context == null || parameters == null) {
            return;
        }
        Intent intent = new Intent(context, AdsPreloadService.class);
        intent.putExtras(parameters);
        enqueueWork(context, AdsPreloadService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Bundle b = intent.getExtras();
        if (b == null) {
            return;
        }
        // Each key is read as an Object because a route parameter may arrive as a number or as a
        // string. The helpers accept both.
        LaunchAdDTO dto = new LaunchAdDTO();
        dto.setTimesPerDay(toInteger(b.get("timesPerDay")));
        dto.setDisplayInterval(toInteger(b.get("displayInterval")));
        Integer status = toInteger(b.get("status"));
        // status and contentType are narrowed with byteValue, so, for example, 300 would become
        // 44.
        dto.setStatus(status == null ? null : status.byteValue());
        Integer contentType = toInteger(b.get("contentType"));
        dto.setContentType(contentType == null ? null : contentType.byteValue());
        dto.setContentUrl(toStr(b.get("contentUrl")));
        dto.setContentUri(toStr(b.get("contentUri")));
        dto.setDurationTime(toInteger(b.get("durationTime")));
        dto.setSkipFlag(toStr(b.get("skipFlag")));

        // status is unboxed only when it is non-null. For example, status "0" clears the cache
        // even when a contentUrl is present, while a missing status with a URL goes on to
        // download.
        if ((status != null && status == 0) || TextUtils.isEmpty(dto.getContentUrl())) {
            Ads.reset(this);
            return;
        }
        // The file name comes from the URL, so content already on disk is not downloaded again.
        // For example, a/b.mp4?v=2 maps to b.mp4 in the target directory.
        File dir = new File(Ads.getTargetDir(this));
        String name = fileName(dto.getContentUrl());
        File target = new File(dir, name);
        if (!target.exists()) {
            // New content replaces old: every file in the directory is deleted first, so only the
            // current ad's file remains.
            if (dir.exists()) {
                File[] old = dir.listFiles();
                if (old != null) {
                    for (File f : old) {
                        f.delete();
                    }
                }
            } else {
                dir.mkdirs();
            }
            // A failed download deletes the partial file, so the next run finds no target and
            // tries again. saveAds is skipped, so the cached settings are not updated.
            if (!download(dto.getContentUrl(), target)) {
                target.delete();
                return;
            }
        }
        Ads.saveAds(dto);
    }

    /** The file name of a content url: its last path segment, without the query. */
    private static String fileName(String url) {
        // The query is cut off before the last segment is taken. A path ending in a slash gives an
        // empty name, so the fixed name ads is used instead.
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "ads" : name;
    }

    private static boolean download(String url, File target) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect waits up to 15 s and each read up to 30 s. A timeout throws, and the
            // catch turns it into false.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 counts as failure. The target file has not been opened
            // yet, but the caller still deletes it.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // try-with-resources closes both streams even when copying fails partway, and the
            // finally block then disconnects.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            ELog.e(TAG, "Ads download failed: " + e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static Integer toInteger(Object value) {
        // A number is truncated to an int, so, for example, 2.9 becomes 2.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // A string is trimmed before parsing, so " 5 " reads as 5. Text that is not an integer,
        // such as "abc" or "5.0", yields null instead of throwing.
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            try {
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static String toStr(Object value) {
        // Any non-null value becomes its String form, so the number 3 becomes "3".
        return value == null ? null : String.valueOf(value);
    }
}
