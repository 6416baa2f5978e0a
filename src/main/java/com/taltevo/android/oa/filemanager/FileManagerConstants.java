/*
 * Holds the shared folders, the single thread pool and the extension-to-MIME table used across the
 * file manager. All three folders sit under one root that is built once, when the class loads,
 * from the external storage directory and FileConstants.PATH_ROOT. The pool is one shared instance
 * that submitted jobs run on.
 */
package com.taltevo.android.oa.filemanager;

import android.os.Environment;

import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.utils.FileConstants;

/**
 * Folders, thread pool and MIME table of the file manager.
 */
public class FileManagerConstants {
    /**
     * No slash is added between PATH_ROOT and "filemanager". PATH_ROOT must therefore end with a
     * separator for the folder to sit inside it.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FileConstants.PATH_ROOT + "filemanager";

    /** Where a file is downloaded to before it is encrypted into the cache. */
    public static final String FILE_MANAGER_EXTERNAL_CACHE_PATH = ROOT + "/temp";
    /** The encrypted cache of downloaded files, one file per URI key. */
    public static final String FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH = ROOT + "/cache";
    /** Where "save to phone" puts the decrypted file. */
    public static final String FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_DOWNLOADS_PATH = ROOT + "/downloads";

    /**
     * One pool for the whole process; the download-capable viewer submits its DownloadJob
     * instances here.
     */
    public static final ThreadPool FILE_MANAGER_THREAD_POOL = new ThreadPool();

    /** File extension to MIME type. */
    public static final String[][] MIME_MapTable = {
            {".3gp", "video/3gpp"}, {".apk", "application/vnd.android.package-archive"},
            {".avi", "video/x-msvideo"}, {".bmp", "image/bmp"}, {".c", "text/plain"},
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".gif", "image/gif"}, {".gz", "application/x-gzip"}, {".htm", "text/html"},
            {".html", "text/html"}, {".jpeg", "image/jpeg"}, {".jpg", "image/jpeg"},
            {".java", "text/plain"}, {".log", "text/plain"}, {".m4a", "audio/mp4a-latm"},
            {".mov", "video/quicktime"}, {".mp3", "audio/x-mpeg"}, {".mp4", "video/mp4"},
            {".mpeg", "video/mpeg"}, {".ogg", "audio/ogg"}, {".pdf", "application/pdf"},
            {".png", "image/png"}, {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".rar", "application/x-rar-compressed"}, {".rtf", "application/rtf"},
            {".txt", "text/plain"}, {".wav", "audio/x-wav"}, {".wma", "audio/x-ms-wma"},
            {".wmv", "audio/x-ms-wmv"}, {".xml", "text/plain"}, {".zip", "application/zip"},
            {"", "*/*"}
    };
}
