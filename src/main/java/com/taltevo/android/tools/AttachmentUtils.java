/*
 * Gives attachment helpers for the upload and list screens. The compress flag lives under one key
 * in the attachment's metadata JSON string, and it defaults to true when the metadata is missing,
 * unreadable or has no such key. The icon is picked from the file extension.
 */
package com.taltevo.android.tools;

import com.taltevo.android.R;
import com.taltevo.rest.forum.AttachmentDTO;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Attachment helpers: the icon of a file by its extension, and whether a picture is compressed
 * before upload (kept in the attachment's metadata JSON; compressed unless it says otherwise).
 */
public class AttachmentUtils {
    private static final String META_NEED_COMPRESS = "needCompress";

    public static boolean isNeedCompress(AttachmentDTO dto) {
        if (dto == null || dto.getMetadata() == null) {
            // A missing DTO or missing metadata counts as compress.
            return true;
        }
        try {
            // optBoolean also returns the default true when the key is present but is not a
            // boolean.
            return new JSONObject(dto.getMetadata()).optBoolean(META_NEED_COMPRESS, true);
        } catch (JSONException e) {
            return true;
        }
    }

    public static void setNeedCompress(AttachmentDTO dto, boolean needCompress) {
        if (dto == null) {
            return;
        }
        JSONObject metadata;
        try {
            // Existing keys are kept and only the flag is added or replaced; metadata that is not
            // valid JSON is replaced by an object holding just the flag.
            metadata = dto.getMetadata() == null ? new JSONObject() : new JSONObject(dto.getMetadata());
        } catch (JSONException e) {
            metadata = new JSONObject();
        }
        try {
            metadata.put(META_NEED_COMPRESS, needCompress);
        } catch (JSONException e) {
            // If put fails, the DTO's metadata is left unchanged.
            return;
        }
        dto.setMetadata(metadata.toString());
    }

    public static int getAttachmentTypeImageResId(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        // The extension is what follows the last dot, lower-cased with the root locale. For
        // example, "Report.Final.PDF" gives "pdf". A null name, no dot or a trailing dot gives "",
        // which falls to the default icon.
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "doc": case "docx": case "wps": case "txt":
                return R.drawable.ic_file_word;
            case "xls": case "xlsx": case "et":
                return R.drawable.ic_file_xls;
            case "pdf":
                return R.drawable.ic_file_pdf;
            case "ppt": case "pptx": case "dps":
                return R.drawable.ic_file_ppt;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return R.drawable.ic_file_image;
            case "mp3": case "wav": case "amr": case "aac": case "m4a":
                return R.drawable.ic_file_music;
            case "mp4": case "avi": case "mov": case "3gp": case "mkv": case "rmvb":
                return R.drawable.ic_file_video;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return R.drawable.ic_file_rar;
            default:
                return R.drawable.ic_file_other;
        }
    }
}
