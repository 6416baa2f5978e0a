/*
 * Caches one punch day status response per calendar day and organization through the cache content
 * provider. toContentValues flattens selected response fields into columns and also stores the
 * whole response as JSON in KEY_JSON. update writes that row by first probing with a query and
 * then updating or inserting, while query and build rebuild the response only from KEY_JSON.
 * delete, update and query all select on the same year, month, day and organization id key. Every
 * public method is static and synchronized on the class, so within one process the
 * probe-then-write in update cannot interleave with another call on this class.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusResponse;

public class OAPunchDayStatusCache {

    public static final String TABLE_NAME = "table_oa_punch_day_status";
    /**
     * Content URI that every read and write in this class goes through; within this class
     * TABLE_NAME appears only in CREATE_TABLE.
     */
    public static final Uri URI = CacheProvider.CacheUri.OA_PUNCH_DAY_STATUS_CACHE;

    // key main id
    private static final String _ID = "id";
    // key of api
    public static final String KEY_API_KEY = "api_key";
    // year of calendar
    private static final String YEAR = "year";
    // month of calendar
    private static final String MONTH = "month";
    // day of calendar
    private static final String DAY = "day";

    private static final String PUNCH_DATE = "punchDate";

    private static final String EXPIRY_TIME = "expiryTime";

    private static final String PUNCH_TIMES_PER_DAY = "punchTimesPerDay";

    private static final String PUNCH_TYPE = "punchType";

    private static final String PUNCH_INTERVAL_NO = "punchIntervalNo";

    private static final String PUNCH_NORMAL_TIME = "punchNormalTime";

    private static final String CLOCK_STATUS = "clockStatus";

    private static final String INTERVALS = "intervals";

    private static final String STATUS_LIST = "statusList";

    private static final String NAMESPACE = "namespace";

    private static final String ORGANIZATION_ID = "organizationId";

    private static final String EXCEPTION_STATUS = "exceptionStatus";

    private static final String RULE_TYPE = "ruleType";

    private static final String TIME_RULE_ID = "timeRuleId";

    private static final String TIME_RULE_NAME = "timeRuleName";

    // key of json which be cached
    public static final String KEY_JSON = "_json";

    /**
     * Year, month, day and organization are separate columns so the selections below can match on
     * them, while _json holds the complete response and is the only column read back into an
     * object.
     */
    public static final String CREATE_TABLE = "create table if not exists " + TABLE_NAME + " (" + _ID
            + " integer primary key autoincrement, " + KEY_API_KEY + " text, "
            + YEAR + " integer, "
            + MONTH + " integer, "
            + DAY + " integer, "
            + PUNCH_DATE + " bigint, "
            + EXPIRY_TIME + " bigint, "
            + PUNCH_TIMES_PER_DAY + " integer, "
            + PUNCH_TYPE + " integer, "
            + PUNCH_INTERVAL_NO + " integer, "
            + PUNCH_NORMAL_TIME + " bigint, "
            + CLOCK_STATUS + " integer, "
            + INTERVALS + " text, "
            + STATUS_LIST + " text, "
            + NAMESPACE + " bigint, "
            + ORGANIZATION_ID + " bigint, "
            + KEY_JSON + " text, "
            + "login_account" + " bigint, "
            + "table_version" + " integer" + "); ";

    /**
     * Columns requested by update and query; it must contain KEY_JSON because query and build find
     * that column by name through getColumnIndex.
     */
    private static final String[] PROJECTION = new String[]{
            _ID,
            YEAR,
            MONTH,
            DAY,
            PUNCH_DATE,
            EXPIRY_TIME,
            PUNCH_TIMES_PER_DAY,
            PUNCH_TYPE,
            PUNCH_INTERVAL_NO,
            PUNCH_NORMAL_TIME,
            CLOCK_STATUS,
            INTERVALS,
            STATUS_LIST,
            NAMESPACE,
            ORGANIZATION_ID,
            KEY_JSON
    };

    /**
     * Builds the row for one day from the caller's year, month and day plus copies of response
     * fields, and dereferences response without a null check. Namespace and organization id are
     * read from app-wide state rather than taken as arguments, so the stored organization id is
     * whatever WorkbenchHelper.getOrgId() returns at the time of the call.
     */
    public static ContentValues toContentValues(int year, int month, int day, GetPunchDayStatusResponse response) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(YEAR, year);
        contentValues.put(MONTH, month);
        contentValues.put(DAY, day);

        contentValues.put(PUNCH_DATE, response.getPunchDate());
        contentValues.put(EXPIRY_TIME, response.getExpiryTime());
        contentValues.put(PUNCH_TIMES_PER_DAY, response.getPunchTimesPerDay());
        contentValues.put(PUNCH_TYPE, response.getPunchType());
        contentValues.put(PUNCH_INTERVAL_NO, response.getPunchIntervalNo());
        contentValues.put(PUNCH_NORMAL_TIME, response.getPunchNormalTime());
        contentValues.put(CLOCK_STATUS, response.getClockStatus());
        // A null intervals list is stored as an empty string; otherwise the list is serialized to
        // JSON text.
        contentValues.put(INTERVALS, response.getIntervals() == null ? "" : GsonHelper.toJson(response.getIntervals()));
        contentValues.put(STATUS_LIST, response.getStatusList());
        contentValues.put(NAMESPACE, TaltevoApp.getBaseConfig().getNamespace());
        contentValues.put(ORGANIZATION_ID, WorkbenchHelper.getOrgId());

        // The whole response is serialized again, so the object that query rebuilds can carry
        // fields that have no column of their own.
        String json = GsonHelper.newGson().toJson(response);
        contentValues.put(KEY_JSON, json);

        return contentValues;
    }

    /**
     * Expects a cursor already positioned on a row whose projection includes KEY_JSON, and reads
     * only that column. It returns null when the stored JSON is null or empty, for example a row
     * whose _json was never set.
     */
    public static GetPunchDayStatusResponse build(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
        if (!TextUtils.isEmpty(json)) {
            return GsonHelper.newGson().fromJson(json, GetPunchDayStatusResponse.class);
        }
        return null;
    }

    public static synchronized int delete(Context context,int year, int month, int day, long organizationId) {
        ContentResolver cr = context.getContentResolver();
        // The values are wrapped in quotes, so organization 7 gives organizationId = '7'; SQLite's
        // integer affinity on these columns lets the quoted text still match the stored numbers.
        String selection = YEAR + " = '" + year
                + "' AND " + MONTH + " = '" + month
                + "' AND " + DAY + " = '" + day
                + "' AND " + ORGANIZATION_ID + " = '" + organizationId
                + "' ";
        // Returns the number of rows the provider reports as removed, which can be zero when no
        // cached day matches.
        return cr.delete(URI, selection, null);
    }

    /**
     * Upserts the cached row for one day and organization; a null response returns at once, before
     * anything is built or queried.
     */
    public static synchronized void update(Context context,int year, int month, int day, GetPunchDayStatusResponse response, long organizationId) {
        if(response == null){
            return;
        }
        ContentValues contentValues = toContentValues(year, month, day, response);
        ContentResolver cr = context.getContentResolver();
        String selection = YEAR + " = '" + year
                + "' AND " + MONTH + " = '" + month
                + "' AND " + DAY + " = '" + day
                + "' AND " + ORGANIZATION_ID + " = '" + organizationId
                + "' ";
        Cursor cursor = null;
        try {
            cursor = cr.query(URI,
                    PROJECTION,
                    selection,
                    null,
                    null);
            // The cursor only tests whether a row exists. If one or more rows match, cr.update
            // rewrites all of them; if none match, exactly one new row is inserted.
            if(cursor != null && cursor.moveToNext()){
                cr.update(URI,
                        contentValues,
                        selection,
                        null);
            }else{
                cr.insert(URI, contentValues);
            }
        }finally{
            // Runs even if update or insert throws, so the probe cursor is always released.
            Utils.close(cursor);
        }
    }

    /**
     * Returns the response from the first row matching the day and organization, or null when
     * nothing matches or the provider returns no cursor.
     */
    public static synchronized GetPunchDayStatusResponse query(Context context,int year, int month, int day, long organizationId) {
        ContentResolver cr = context.getContentResolver();
        String selection = YEAR + " = '" + year
                + "' AND " + MONTH + " = '" + month
                + "' AND " + DAY + " = '" + day
                + "' AND " + ORGANIZATION_ID + " = '" + organizationId
                + "' ";
        Cursor c = null;
        GetPunchDayStatusResponse response = null;
        try {
            c = cr.query(URI,
                    PROJECTION,
                    selection,
                    null,
                    null);
            if (c != null && c.moveToNext()) {
                String jsonString = c.getString(c.getColumnIndex(KEY_JSON));
                response = GsonHelper.fromJson(jsonString, GetPunchDayStatusResponse.class);
            }
        }finally{
            Utils.close(c);
        }
        return response;
    }
}
