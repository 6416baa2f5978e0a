/*
 * Accepts regular files whose names start with ZL_ and end with .log, then excludes the archive
 * prefix, since archive names also start with ZL_.
 */
package com.taltevo.android.statistics.filter;

import com.taltevo.android.statistics.StatisticsUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * The log files being written (ZL_LOGS_&lt;n&gt;.log, ZL_EVENTS_&lt;n&gt;.log), not the archives.
 */
public class LogFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith("ZL_") && name.endsWith(StatisticsUtils.LOG_FILE_SUFFIX)
                && !name.startsWith(StatisticsUtils.ARCHIVE_FILE_PREFIX);
    }
}
