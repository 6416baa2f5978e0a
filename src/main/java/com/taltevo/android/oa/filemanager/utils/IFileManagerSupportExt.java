/*
 * Extension tables, each entry including the dot, that decide which files the app shows itself and
 * which icon a file gets. An extension found in none of the kind arrays is not opened in the app
 * by these tables.
 */
package com.taltevo.android.oa.filemanager.utils;

/**
 * The file extensions (with the dot) the file manager can show in the app, by kind, and the
 * extensions that pick each kind of icon.
 */
public interface IFileManagerSupportExt {
    String[] FILE_EXT_DOCUMENT_ARRAY = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx"};
    String[] FILE_EXT_TEXT_ARRAY = {".txt", ".log", ".xml", ".json", ".csv"};
    String[] FILE_EXT_PDF_ARRAY = {".pdf"};
    String[] FILE_EXT_EPUB_ARRAY = {".epub"};
    String[] FILE_EXT_WEB_ARRAY = {".htm", ".html"};
    String[] FILE_EXT_PICTURE_ARRAY = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    String[] FILE_EXT_AUDIO_ARRAY = {".mp3", ".wav", ".m4a", ".aac", ".ogg", ".amr"};
    String[] FILE_EXT_VEDIO_ARRAY = {".mp4", ".3gp", ".mov", ".avi", ".mkv"};
    String[] FILE_EXT_COMPRESSED_ARRAY = {".zip", ".rar", ".7z", ".gz", ".tar"};

    /** Every kind the app opens itself (compressed files are recognised but not opened). */
    String[][] FILE_EXT_ARRAY = {FILE_EXT_DOCUMENT_ARRAY, FILE_EXT_TEXT_ARRAY, FILE_EXT_PDF_ARRAY, FILE_EXT_EPUB_ARRAY,
            FILE_EXT_WEB_ARRAY, FILE_EXT_PICTURE_ARRAY, FILE_EXT_AUDIO_ARRAY, FILE_EXT_VEDIO_ARRAY};

    /**
     * The icon tables are grouped differently from the viewer kinds. Text files share the doc
     * icon, .csv shares the spreadsheet icon, and web and epub files have no icon table.
     */
    String[] FILE_EXT_DOC_ICON_ARRAY = {".doc", ".docx", ".txt"};
    String[] FILE_EXT_ELX_ICON_ARRAY = {".xls", ".xlsx", ".csv"};
    String[] FILE_EXT_PDF_ICON_ARRAY = {".pdf"};
    String[] FILE_EXT_PPT_ICON_ARRAY = {".ppt", ".pptx"};
    /**
     * These reuse the kind arrays themselves, so adding an extension to a kind also gives it that
     * kind's icon.
     */
    String[] FILE_EXT_PICTURE_ICON_ARRAY = FILE_EXT_PICTURE_ARRAY;
    String[] FILE_EXT_AUDIO_ICON_ARRAY = FILE_EXT_AUDIO_ARRAY;
    String[] FILE_EXT_VIDEO_ICON_ARRAY = FILE_EXT_VEDIO_ARRAY;
    String[] FILE_EXT_COMPRESSED_ICON_ARRAY = FILE_EXT_COMPRESSED_ARRAY;
}
