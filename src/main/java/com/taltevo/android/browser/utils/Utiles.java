package com.taltevo.android.browser.utils;

import android.content.Context;

import com.taltevo.android.utils.NetHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * File and network helpers of the web container: the web app's version files and the files its
 * pages write out or load.
 */
public class Utiles {

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void clearFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                clearFile(child);
            }
        }
        file.delete();
    }

    /**
     * Writes the text to the file (its folder made as needed); the file, or null when it failed.
     */
    public static File writeOut(File file, String data) {
        try {
            writeBytes(file, data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes a page's text to a file of that name in the app's cache folder; its path, or null.
     */
    public static String writeOut(Context context, String filename, String data) {
        File file = writeOut(new File(context.getCacheDir(), new File(filename).getName()), data);
        return file == null ? null : file.getAbsolutePath();
    }

    public static boolean copyFile(File from, File to) {
        InputStream in = null;
        try {
            in = new FileInputStream(from);
            return writeToFile(to, in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * Writes the stream to the file (its folder made as needed); true when all was written.
     */
    public static boolean writeToFile(File file, InputStream in) {
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * The file's text (UTF-8); null when it can't be read.
     */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * The text at an http address; null when it can't be fetched.
     */
    public static String readRemoteFile(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readAll(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String getStringInAssets(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * The file's MD5 as lower-case hex.
     *
     * @throws IOException when the file can't be read
     */
    public static String fileMD5(String path) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            close(in);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Whether pages may load images: only while the device is online.
     */
    public static boolean supportLoadImge(Context context) {
        return NetHelper.isNetworkConnected(context);
    }

    private static void writeBytes(File file, byte[] bytes) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't make " + parent);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            close(out);
        }
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
