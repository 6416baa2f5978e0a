/*
 * Caches punch attendance data in a local SQLite database so month and day statuses can be read
 * back without a network call. One lazily created instance opens a writable database through the
 * nested open helper and reuses it for every call. Each row is tagged with the current user id,
 * namespace and organization id, read when the row is written. Every query and delete adds those
 * three values to its WHERE clause, so rows cached for one account are not returned for another.
 * Inserts first delete the matching rows, so a month or day holds only the latest copy.
 */
package com.taltevo.android.oa.punch.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.officeauto.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchIntevalLogDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class PunchCacheUtil {

    private static final String TAG = "PunchCacheUtil";

    /**
     * Name of the database file opened by PunchCache, at schema version 1.
     */
    private static final String PUNCH_DATABASE = "punch";

    private static final String PUNCH_DAY_STATUS_TABLE = "punch_day_status";

    private static final String PUNCH_MONTH_STATUS_TABLE = "punch_month_status";

    /**
     * Each column constant below is used as a ContentValues key, a WHERE column and a projection
     * name, so it must match the column name in the CREATE TABLE statements in
     * PunchCache.onCreate.
     */
    private static final String YEAR = "year";

    private static final String MONTH = "month";

    private static final String ID = "id";

    private static final String DAY = "day";

    private static final String PUNCH_TYPE = "punchType";

    private static final String PUNCH_DATE = "punchDate";

    private static final String EXPIRY_TIME = "expiryTime";

    private static final String PUNCH_TIMES_PER_DAY = "punchTimesPerDay";

    private static final String PUNCH_INTERVAL_NO = "punchIntervalNo";

    private static final String PUNCH_NORMAL_TIME = "punchNormalTime";

    private static final String CLOCK_STATUS = "clockStatus";

    private static final String INTERVALS = "intervals";

    private static final String STATUS_LIST = "statusList";

    private static final String RULE_TYPE = "ruleType";

    private static final String TIME_RULE_ID = "timeRuleId";

    private static final String TIME_RULE_NAME = "timeRuleName";

    private static final String EXCEPTION_STATUS = "exceptionStatus";

    private static final String LOGIN_ACCOUNT = "loginAccount";

    private static final String NAMESPACE = "namespace";

    private static final String ORGANIZATION_ID = "organizationId";

    /**
     * Opened once in the constructor and shared by all reads and writes of the single instance.
     */
    private final SQLiteDatabase writableDatabase;

    /**
     * Runs on the first getInstance call through the holder class and uses TaltevoApp's context,
     * so the application context must already be set by then.
     */
    private PunchCacheUtil(){
        PunchCache punchCache = new PunchCache(TaltevoApp.getContext());
        writableDatabase = punchCache.getWritableDatabase();
    }

    /**
     * Holder class: the JVM initialises it once, on first access, so the instance is created
     * lazily and only once without explicit locking.
     */
    private static class PunchCacheClass {
        private static final PunchCacheUtil PUNCH_CACHE_UTIL = new PunchCacheUtil();
    }

    public static PunchCacheUtil getInstance(){
        return PunchCacheClass.PUNCH_CACHE_UTIL;
    }

    /**
     * 打卡的月考勤状态
     */
    public int insertMonthStatusList(int year, int month, List<MonthDayStatusDTO> statusList){
        // Clearing the current account's rows for this month first makes repeated calls replace
        // the month rather than add to it; a null or empty list therefore leaves the month empty
        // and returns 0.
        deleteMonthStaus(year, month);
        int size = 0;
        if (null != statusList && statusList.size() > 0){
            for (MonthDayStatusDTO statusDTO : statusList){
                long id = insertMonthStatus(statusDTO, writableDatabase);
                // SQLiteDatabase.insert returns -1 on failure, so only rows that were stored are
                // counted and the result can be smaller than the list size.
                if (id != -1){
                    size++;
                }
            }
        }

        return size;
    }
    /**
     * Row values come from transMonthStatus2ContentValues, which derives year, month and day from
     * the DTO's punchDate and not from the caller's year and month.
     */
    private long insertMonthStatus(MonthDayStatusDTO dto, SQLiteDatabase database){
        ContentValues contentValues = transMonthStatus2ContentValues(dto);
        return database.insert(PUNCH_MONTH_STATUS_TABLE, null, contentValues);
    }
    /**
     * Reads the current account's rows for the month, sorted by day ascending, and returns an
     * empty list when none are cached. The month must be zero-based as Calendar counts it, because
     * stored rows hold Calendar.MONTH; for example, a punchDate in the third month is stored with
     * month 2.
     */
    public List<MonthDayStatusDTO> queryMonthStatusList(int year, int month){
        // The order of these names fixes the order of the "?" placeholders, and getSelectionArgs
        // fills the values in the same order, so both are built from the same array.
        String [] whereArray = new String[]{YEAR, MONTH, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        String [] whereValues = new String[whereArray.length];

        Map<String, String> map = new HashMap<>();
        map.put(YEAR, String.valueOf(year));
        map.put(MONTH, String.valueOf(month));
        whereValues = getSelectionArgs(whereArray, map);

        // The cursor indices 0 to 4 read below follow this projection order, so reordering one
        // means changing the other.
        String [] fieldName = new String[]{PUNCH_DATE, RULE_TYPE, TIME_RULE_ID, TIME_RULE_NAME, EXCEPTION_STATUS};
        Cursor cursor = writableDatabase.query(PUNCH_MONTH_STATUS_TABLE,
                fieldName,
                getWhereClause(whereArray),
                whereValues,
                null,
                null,
                DAY + " ASC");

        List<MonthDayStatusDTO> statusList = new ArrayList<>();
        if (null != cursor){
            while (cursor.moveToNext()){
                MonthDayStatusDTO dto = new MonthDayStatusDTO();
                dto.setPunchDate(cursor.getLong(0));
                // TINYINT columns are read as short and narrowed to the byte that the DTO setters
                // take.
                Short ruleType = cursor.getShort(1);
                dto.setRuleType(null == ruleType ? (byte) 0 : ruleType.byteValue());
                dto.setTimeRuleId(cursor.getLong(2));
                dto.setTimeRuleName(cursor.getString(3));
                Short exceptionStatus = cursor.getShort(4);
                dto.setExceptionStatus(null == exceptionStatus ? (byte) 0 : exceptionStatus.byteValue());

                statusList.add(dto);
            }

            cursor.close();
        }

        return statusList;
    }
    /**
     * Deletes only the current account's rows for that year and zero-based month and returns how
     * many were removed; insertMonthStatusList calls it before inserting.
     */
    public int deleteMonthStaus(int year, int month){
        String [] whereArray = new String[]{YEAR, MONTH, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        String [] whereValues = new String[whereArray.length];

        Map<String, String> map = new HashMap<>();
        map.put(YEAR, String.valueOf(year));
        map.put(MONTH, String.valueOf(month));
        whereValues = getSelectionArgs(whereArray, map);

        return writableDatabase.delete(PunchCacheUtil.PUNCH_MONTH_STATUS_TABLE, getWhereClause(whereArray), whereValues);
    }
    /**
     * The Calendar uses the device's default time zone, so the day columns follow local time. For
     * example, a punchDate on the fifth day of the third month gives month 2 and day 5. The
     * account columns are read at call time, which matches the values getSelectionArgs later uses
     * to filter.
     */
    private ContentValues transMonthStatus2ContentValues(MonthDayStatusDTO dto){
        ContentValues values = new ContentValues();

        Calendar punchDate = Calendar.getInstance();
        punchDate.setTimeInMillis(dto.getPunchDate());

        values.put(YEAR, punchDate.get(Calendar.YEAR));
        values.put(MONTH, punchDate.get(Calendar.MONTH));
        values.put(DAY, punchDate.get(Calendar.DAY_OF_MONTH));
        values.put(PUNCH_DATE, dto.getPunchDate());
        values.put(RULE_TYPE, dto.getRuleType());
        values.put(TIME_RULE_ID, dto.getTimeRuleId());
        values.put(TIME_RULE_NAME, dto.getTimeRuleName());
        values.put(EXCEPTION_STATUS, dto.getExceptionStatus());
        values.put(LOGIN_ACCOUNT, UserInfoCache.getUid());
        values.put(NAMESPACE, TaltevoApp.getBaseConfig().getNamespace());
        values.put(ORGANIZATION_ID, WorkbenchHelper.getOrgId());
        return values;
    }

    /**
     * 打卡的日考勤状态
     */
    public long insertDayStatus(int year, int month, int day, GetPunchDayStatusResponse response){
        // A null response returns 0 before any delete, so the day already cached stays in place.
        if (null == response){
            return 0;
        }

        // Deleting before inserting keeps at most one row per day and account; the result is the
        // new row id, or -1 when the insert fails.
        deleteDayStatus(year, month, day);
        ContentValues values = transDayStatus2ContentValues(year, month, day, response);
        long id = writableDatabase.insert(PUNCH_DAY_STATUS_TABLE, null, values);
        return id;
    }
    /**
     * Returns null when nothing is cached. If several rows match, the loop keeps the last one.
     * Year, month and day are matched exactly as insertDayStatus stored them, so callers must use
     * the same month convention for both calls.
     */
    public GetPunchDayStatusResponse queryDayStatus(int year, int month, int day){
        String [] whereArray = new String[]{YEAR, MONTH, DAY, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        String [] whereValues = new String[whereArray.length];

        Map<String, String> map = new HashMap<>();
        map.put(YEAR, String.valueOf(year));
        map.put(MONTH, String.valueOf(month));
        map.put(DAY, String.valueOf(day));
        whereValues = getSelectionArgs(whereArray, map);

        // Projection order defines the cursor indices 0 to 8 used when filling the response.
        String [] fieldName = new String[]{PUNCH_DATE,
                EXPIRY_TIME,
                PUNCH_TIMES_PER_DAY,
                PUNCH_TYPE,
                PUNCH_INTERVAL_NO,
                PUNCH_NORMAL_TIME,
                CLOCK_STATUS,
                INTERVALS,
                STATUS_LIST};

        Cursor cursor = writableDatabase.query(PUNCH_DAY_STATUS_TABLE,
                fieldName,
                getWhereClause(whereArray),
                whereValues,
                null,
                null,
                null);

        GetPunchDayStatusResponse response = null;
        if (null != cursor){
            while (cursor.moveToNext()){
                response = new GetPunchDayStatusResponse();
                response.setPunchDate(cursor.getLong(0));
                response.setExpiryTime(cursor.getLong(1));
                Short punchTimesPerDay = cursor.getShort(2);
                response.setPunchTimesPerDay(null == punchTimesPerDay ? (byte) 0 : punchTimesPerDay.byteValue());
                Short orientationType = cursor.getShort(3);
                response.setPunchType(null == orientationType ? (byte) 0 : orientationType.byteValue());
                response.setPunchIntervalNo(cursor.getInt(4));
                response.setPunchNormalTime(cursor.getLong(5));
                Short clockStatus = cursor.getShort(6);
                response.setClockStatus(null == clockStatus ? (byte) 0 : clockStatus.byteValue());
                // Intervals are stored as JSON text. The text is parsed only when
                // Utils.isNullString rejects it; otherwise the intervals stay null.
                String intervalsValue = cursor.getString(7);
                List<PunchIntevalLogDTO> intervalLogs = null;
                if (!Utils.isNullString(intervalsValue)){
                    intervalLogs = (List<PunchIntevalLogDTO>) GsonHelper.fromJson(intervalsValue, new TypeToken<List<PunchIntevalLogDTO>>(){}.getType());
                }
                response.setIntervals(intervalLogs);
                // The status list is stored and returned as a raw string, with no parsing.
                response.setStatusList(cursor.getString(8));
            }
            cursor.close();
        }

        return response;
    }
    /**
     * Same filter as queryDayStatus: only the current account's row for that exact year, month and
     * day is removed; the result is the count of rows deleted.
     */
    public int deleteDayStatus(int year, int month, int day){
        String [] whereArray = new String[]{YEAR, MONTH, DAY, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        String [] whereValues = new String[whereArray.length];

        Map<String, String> map = new HashMap<>();
        map.put(YEAR, String.valueOf(year));
        map.put(MONTH, String.valueOf(month));
        map.put(DAY, String.valueOf(day));
        whereValues = getSelectionArgs(whereArray, map);

        return writableDatabase.delete(PunchCacheUtil.PUNCH_DAY_STATUS_TABLE, getWhereClause(whereArray), whereValues);
    }
    /**
     * Unlike the month table, the date columns come from the caller's year, month and day rather
     * than from punchDate.
     */
    private ContentValues transDayStatus2ContentValues(int year, int month, int day, GetPunchDayStatusResponse response){
        ContentValues values = new ContentValues();
        values.put(YEAR, year);
        values.put(MONTH, month);
        values.put(DAY, day);

        values.put(PUNCH_DATE, response.getPunchDate());
        values.put(EXPIRY_TIME, response.getExpiryTime());
        values.put(PUNCH_TIMES_PER_DAY, response.getPunchTimesPerDay());
        values.put(PUNCH_TYPE, response.getPunchType());
        values.put(PUNCH_INTERVAL_NO, response.getPunchIntervalNo());
        values.put(PUNCH_NORMAL_TIME, response.getPunchNormalTime());
        values.put(CLOCK_STATUS, response.getClockStatus());
        // A null list is written as empty text, and a non-null list is serialised with GsonHelper
        // so queryDayStatus can read it back with a matching TypeToken.
        String intevalsValue;
        if (null == response.getIntervals()){
            intevalsValue = "";
        }else {
            intevalsValue = GsonHelper.toJson(response.getIntervals());
        }
        values.put(INTERVALS, intevalsValue);
        values.put(STATUS_LIST, response.getStatusList());
        values.put(LOGIN_ACCOUNT, UserInfoCache.getUid());
        values.put(NAMESPACE, TaltevoApp.getBaseConfig().getNamespace());
        values.put(ORGANIZATION_ID, WorkbenchHelper.getOrgId());
        return values;
    }

    /**
     * Open helper for the "punch" database at version 1; onCreate builds both tables the first
     * time the database is opened.
     */
    private static class PunchCache extends SQLiteOpenHelper{

        private PunchCache(Context context) {
            super(context, PUNCH_DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The autoincrement id is never read by the queries; date columns plus the three
            // account columns identify a row.
            db.execSQL("CREATE TABLE IF NOT EXISTS punch_month_status (id INTEGER primary key autoincrement, year INTEGER, month INTEGER, day INTEGER, " +
                    "punchDate BIGINT, ruleType TINYINT, timeRuleId BIGINT, timeRuleName VARCHAR(255),exceptionStatus TINYINT, " +
                    "loginAccount BIGINT, namespace BIGINT, organizationId BIGINT)");

            db.execSQL("CREATE TABLE IF NOT EXISTS punch_day_status (id INTEGER primary key autoincrement, year INTEGER, month INTEGER, day INTEGER, " +
                    "punchDate BIGINT, expiryTime BIGINT, punchTimesPerDay TINYINT," +
                    "punchType TINYINT, punchIntervalNo INTEGER, punchNormalTime BIGINT, clockStatus TINYINT, intervals TEXT, statusList VARCHAR(255), " +
                    "loginAccount BIGINT, namespace BIGINT, organizationId BIGINT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * 拼接查询条件
     */
    private static String getWhereClause(String[] whereArray) {
        // A null clause, which SQLiteDatabase treats as no filter, is returned only for a null or
        // empty array; every caller here passes a non-empty array.
        if (whereArray == null || whereArray.length == 0) {
            return null;
        }

        // Builds "col= ? AND col= ?" from the names in order; for example, {year, month} gives
        // "year= ? AND month= ?".
        StringBuilder where = new StringBuilder();
        // The count starts at 1, so only the last name has no trailing " AND ".
        int count = 1;
        for (String whereEach : whereArray) {
            int length = whereArray.length;
            if (count < length) {
                where.append(whereEach).append("= ?").append(" AND ");
            } else if (count == length) {
                where.append(whereEach).append("= ?");
            }
            count++;
        }

        String whereClause = where.toString();
        ELog.d(2, TAG, whereClause);

        return whereClause;
    }

    /**
     * Builds selection values that line up index by index with the column names. The three account
     * columns are always filled from the current session, ignoring the map. Other columns are
     * looked up in the map, so a column the map lacks becomes null, and a null map gives "". For
     * example, {month, loginAccount} with month→"2" yields {"2", uid as text}.
     */
    private static String[] getSelectionArgs(String [] array, Map<String, String> map){
        if (null == array || array.length == 0){
            return null;
        }

        String [] whereArray = new String[array.length];
        for (int i = 0 ; i < whereArray.length ; i++){
            String arg = array[i];
            switch (arg){
                case LOGIN_ACCOUNT://这三个值不需要赋值，从系统或者缓存中读取
                    whereArray[i] = String.valueOf(UserInfoCache.getUid());
                    break;
                case NAMESPACE:
                    whereArray[i] = String.valueOf(TaltevoApp.getBaseConfig().getNamespace());
                    break;
                case ORGANIZATION_ID:
                    whereArray[i] = String.valueOf(WorkbenchHelper.getOrgId());
                    break;
                default:
                    whereArray[i] = null == map ? "" : map.get(arg);
                    break;
            }
        }

        // The list is built only to log the values; the array itself is what the method returns.
        List<String> values = new ArrayList<>();
        CollectionUtils.addAll(values, whereArray);
        ELog.d(2, TAG, values.toString());

        return whereArray;
    }

}
