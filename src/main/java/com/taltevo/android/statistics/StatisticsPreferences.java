/*
 * Key-value storage in a dedicated MMKV instance named statistics. The session id is only read
 * here; the log id is a stored counter advanced by nextLogId and set back by resetLogId; the
 * upload record is a JSON map rewritten as a whole on every save.
 */
package com.taltevo.android.statistics;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/**
 * What the statistics keep between runs: the session id and log upload strategy the server gave,
 * the record of uploads per strategy entry, and the id of the last event logged.
 */
public class StatisticsPreferences {

    public static final String KEY_SESSION_ID = "pref_key_session_id";
    public static final String KEY_UPLOAD_STRATEGY = "pref_key_upload_strategy";
    public static final String KEY_LOG_UPLOAD_RECORD = "pref_key_log_upload_record";
    public static final String KEY_LOG_ID = "pref_key_log_id";

    /**
     * Opened when the class loads, so MMKV must already be initialised at that point.
     */
    public static MMKV mmkv = MMKV.mmkvWithID("statistics");

    /**
     * The stored strategy JSON; "" when none is stored.
     */
    public static String getUploadStrategy() {
        return mmkv.decodeString(KEY_UPLOAD_STRATEGY, "");
    }

    public static long getSessionId() {
        return mmkv.decodeLong(KEY_SESSION_ID, 0L);
    }

    public static void resetLogId() {
        // After a reset, the next nextLogId call returns 1.
        mmkv.encode(KEY_LOG_ID, 0L);
    }

    /**
     * The next event id of this session (1, 2, ...).
     */
    public static synchronized long nextLogId() {
        // Read, increment and write happen under the class lock, so two threads never get the same
        // id; a stored 41 gives 42.
        long id = mmkv.decodeLong(KEY_LOG_ID, 0L) + 1;
        mmkv.encode(KEY_LOG_ID, id);
        return id;
    }

    /**
     * Upload record: key "logType,entry hash" to the last upload time or the upload count; an empty
     * map when nothing is recorded or the record can't be read.
     */
    public static synchronized Map<String, String> getLogUploadRecord() {
        Map<String, String> record = null;
        try {
            record = GsonHelper.fromJson(mmkv.decodeString(KEY_LOG_UPLOAD_RECORD, ""),
                    new TypeToken<Map<String, String>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new HashMap stands in for a missing or unreadable record.
        return record == null ? new HashMap<String, String>() : record;
    }

    public static synchronized void saveLogUploadRecord(String key, String value) {
        // Read-modify-write of the whole map under the same class lock as the read: one entry is
        // added or replaced, then the full JSON is saved.
        Map<String, String> record = getLogUploadRecord();
        record.put(key, value);
        mmkv.encode(KEY_LOG_UPLOAD_RECORD, GsonHelper.toJson(record));
    }
}
