/*
 * Accepts only regular files whose names start with the archive prefix and end with the log
 * suffix, so folders and the other logs in the folder are skipped.
 */
package com.taltevo.android.statistics.filter;

import com.taltevo.android.statistics.StatisticsUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * The archived log files that wait for upload (ZL_ARCHIVE_&lt;n&gt;.log).
 */
public class ArchiveLogFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith(StatisticsUtils.ARCHIVE_FILE_PREFIX)
                && name.endsWith(StatisticsUtils.LOG_FILE_SUFFIX);
    }
}
