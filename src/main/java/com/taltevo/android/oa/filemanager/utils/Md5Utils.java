/*
 * Maps a URI to its MD5 digest from EncryptUtils for use as a file name; a null URI is hashed as
 * the empty string.
 */
package com.taltevo.android.oa.filemanager.utils;

import com.taltevo.android.utils.EncryptUtils;

/**
 * File names made from the MD5 of a URI, so one URI always maps to one cache file.
 */
public class Md5Utils {

    public static String getMd5FileNameByUri(String uri) {
        return EncryptUtils.digestMD5(uri == null ? "" : uri);
    }
}
