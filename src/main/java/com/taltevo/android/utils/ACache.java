/*
 * Keeps one ACache per cache directory in a static map, creating it on the first get, and stores
 * each key's value in its own file inside that directory.
 */
package com.taltevo.android.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key-value cache kept in files under the app's cache dir (one file a key).
 */
public class ACache {
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // Creates the directory up front so that put can open files in it.
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The map is keyed by the directory's absolute path and get is synchronized, so concurrent
        // callers share one instance.
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** Stores the text under the key. */
    public void put(String key, String value) {
        // The file is named by the key's hashCode in decimal, so keys with equal hash codes share
        // a file; write failures are swallowed silently.
        try (FileOutputStream out = new FileOutputStream(new File(mDir, String.valueOf(key.hashCode())))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /** The object stored (serialized) under the key, or null. */
    public Object getAsObject(String key) {
        File file = new File(mDir, String.valueOf(key.hashCode()));
        // A missing file gives null without opening a stream, and any read or deserialization
        // failure also gives null.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
