/*
 * Holds string constants only, and every PATH_* and OLD_* value is built by appending to
 * PATH_ROOT, so changing the root moves all of them together.
 */
package com.taltevo.android.utils;

import android.os.Environment;

/**
 * The app's folders on shared storage. The PATH_* values are relative to the storage root and end
 * with "/" (FileUtils.getDir resolves them); PATH_DOWNLOAD_PICTURE is the absolute folder that
 * saved pictures go to. The OLD_* folders are no longer used and are deleted at start.
 */
public interface FileConstants {

    String PATH_ROOT = "taltevo/";

    String PATH_FILES = PATH_ROOT + "files/";
    String PATH_AVATAR = PATH_ROOT + "avatar/";
    String PATH_CACHE_PICTURE = PATH_ROOT + "cache/picture/";
    String PATH_TEMP_FILE = PATH_ROOT + "temp/";
    String PATH_CRASH_FILE = PATH_ROOT + "crash/";
    String PATH_VOICE_FILE = PATH_ROOT + "voice/";
    String PATH_DEVELOPER_FILE = PATH_ROOT + "developer/";
    String PATH_WEB_FILE = PATH_ROOT + "web/";
    String PATH_RESOURCES = PATH_ROOT + "resources/";
    String PATH_LOG = PATH_ROOT + "log/";

    String OLD_PATH_WEB_FILE = PATH_ROOT + "webfile/";
    String OLD_PATH_RESOURCES = PATH_ROOT + "resource/";

    /**
     * Computed once, when the interface is first loaded, from the storage root at that moment;
     * unlike the relative paths it does not fall back to the app's files folder.
     */
    String PATH_DOWNLOAD_PICTURE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + PATH_ROOT + "pic/";
}
