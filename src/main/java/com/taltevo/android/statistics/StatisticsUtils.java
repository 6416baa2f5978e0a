/*
 * Event shortcuts that wrap a single name or router value into a params map for StatisticsAgent, a
 * built-in upload strategy, the current network type, and archive file numbering.
 * getLatestArchiveLogFileIndex scans the log folder through ArchiveLogFileFilter and keeps the
 * largest number found in the names; archiveLogFile renames a log file to the archive name built
 * from the prefix, the given number and the suffix.
 */
package com.taltevo.android.statistics;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;
import com.taltevo.rest.statistics.event.StatEventLogType;
import com.taltevo.rest.statistics.event.StatLogUploadStrategy;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyDTO;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyEnvironmentDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics helpers: the events the screens log, the default upload strategy, and the archive
 * files that log files are moved to before upload ("ZL_ARCHIVE_&lt;n&gt;.log").
 */
public class StatisticsUtils {

    public static final String ARCHIVE_FILE_PREFIX = "ZL_ARCHIVE_";
    public static final String LOG_FILE_SUFFIX = ".log";

    public static final String EVENT_NAVIGATION_CLICK = "navigation_click";
    public static final String EVENT_ROUTER = "router";

    /**
     * A tap on a navigation-bar item, by its name.
     */
    public static void logNavigationClick(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        StatisticsAgent.onEvent(EVENT_NAVIGATION_CLICK, params);
    }

    /**
     * A module opened through its router address.
     */
    public static void logRouterEvent(String router) {
        Map<String, String> params = new HashMap<>();
        params.put("router", router);
        StatisticsAgent.onEvent(EVENT_ROUTER, params);
    }

    /**
     * Used while the server has given no strategy: general events are uploaded at once on Wi-Fi and
     * at most once an hour on a mobile network.
     */
    public static List<StatLogUploadStrategyDTO> generateDefaultLogUploadStrategy() {
        // One wifi entry with immediate upload, then one interval entry for each mobile access
        // name, five entries in all under the general event log type.
        List<StatLogUploadStrategyEnvironmentDTO> environments = new ArrayList<>();
        StatLogUploadStrategyEnvironmentDTO wifi = new StatLogUploadStrategyEnvironmentDTO();
        wifi.setAccess("wifi");
        wifi.setStrategy(StatLogUploadStrategy.IMMEDIATELY.getCode());
        environments.add(wifi);
        for (String access : new String[]{"2g", "3g", "4g", "mobile"}) {
            StatLogUploadStrategyEnvironmentDTO mobile = new StatLogUploadStrategyEnvironmentDTO();
            mobile.setAccess(access);
            mobile.setStrategy(StatLogUploadStrategy.INTERVAL.getCode());
            mobile.setIntervalSeconds(3600);
            environments.add(mobile);
        }
        StatLogUploadStrategyDTO dto = new StatLogUploadStrategyDTO();
        dto.setLogType(StatEventLogType.GENERAL_EVENT.getCode());
        dto.setEnvironments(environments);
        // Wrapped in an immutable single-element list, so callers can't add to it.
        return Collections.singletonList(dto);
    }

    /**
     * "wifi", "2g", "3g", "4g", "mobile" or "none", as the strategy's access field names them.
     */
    public static String getCurrentNetworkType() {
        return TaltevoApp.getNetHelper().getCurrentNetworkType();
    }

    /**
     * The highest archive number in the log folder; 0 when there is no archive file.
     */
    public static int getLatestArchiveLogFileIndex() {
        // listFiles returns null when the folder is missing or can't be read; that case, like an
        // empty folder, yields 0.
        File[] files = new File(LoggerManager.getInstance().getLogFolder()).listFiles(new ArchiveLogFileFilter());
        int latest = 0;
        if (files != null) {
            for (File file : files) {
                int index = getArchiveIndex(file);
                // Names that don't parse count as 0 and so never raise the maximum.
                if (index > latest) {
                    latest = index;
                }
            }
        }
        return latest;
    }

    /**
     * Moves a log file to the archive file with the given number.
     */
    public static boolean archiveLogFile(File logFile, int archiveIndex) {
        // The archive goes in the same folder as the log file; index 3 gives ZL_ARCHIVE_3.log.
        File archive = new File(logFile.getParentFile(), ARCHIVE_FILE_PREFIX + archiveIndex + LOG_FILE_SUFFIX);
        // renameTo reports failure with false instead of throwing, so callers must check the
        // result.
        return logFile.renameTo(archive);
    }

    private static int getArchiveIndex(File file) {
        String name = file.getName();
        try {
            // Cuts off the prefix and the suffix and parses what is left; ZL_ARCHIVE_12.log gives
            // 12.
            return Integer.parseInt(name.substring(ARCHIVE_FILE_PREFIX.length(), name.length() - LOG_FILE_SUFFIX.length()));
        } catch (RuntimeException e) {
            // Any parse or substring failure maps to 0 rather than stopping the scan.
            return 0;
        }
    }
}
