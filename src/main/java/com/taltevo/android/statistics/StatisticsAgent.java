/*
 * Builds one ordered map per event with the session, a running log id, the event type, the name,
 * the time and the optional params, turns it into JSON and hands it to Logger under the event log
 * type.
 */
package com.taltevo.android.statistics;

import com.taltevo.android.core.log.Logger;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.statistics.event.StatEventLogType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Logs statistics events as one JSON line each into the event log files (log type 8), stamped with
 * the session the server gave on device registration and a running event id.
 */
public class StatisticsAgent {

    /**
     * Log type of event lines; LoggerManager writes it to the ZL_EVENTS files.
     */
    public static final int LOG_TYPE_EVENT = 8;

    private static final String TAG = "StatisticsAgent";

    /**
     * Cached in memory; null means either not yet read from storage or no session at all.
     */
    private static Long sSessionId;

    public static synchronized void setSessionId(Long sessionId) {
        sSessionId = sessionId;
    }

    public static synchronized Long getSessionId() {
        if (sSessionId == null) {
            long stored = StatisticsPreferences.getSessionId();
            // A stored 0 means no session, so the field stays null and storage is read again on
            // the next call.
            sSessionId = stored == 0L ? null : stored;
        }
        return sSessionId;
    }

    public static void onEvent(String eventName, Map<String, String> params) {
        LoggerManager.getInstance();
        // LinkedHashMap keeps insertion order, so every JSON line lists its fields in the same
        // order.
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("sessionId", getSessionId());
        // Each event takes the next id from storage, so ids keep counting across restarts until
        // resetLogId.
        line.put("logId", StatisticsPreferences.nextLogId());
        line.put("logType", StatEventLogType.GENERAL_EVENT.getCode());
        line.put("eventName", eventName);
        line.put("eventTime", System.currentTimeMillis());
        // Without params the key is left out of the line.
        if (params != null) {
            line.put("params", params);
        }
        Logger.log(LOG_TYPE_EVENT, TAG, GsonHelper.toJson(line));
    }
}
