/*
 * Caches one punch day status response per calendar day, stored as JSON text, through the cache
 * content provider. Every method turns its Date or epoch-millisecond input into year, zero-based
 * month and day of month with a default Calendar, so the device's time zone decides which day a
 * moment belongs to. update writes the row by probing with a query and then updating or inserting,
 * query returns the first match or null, and delete removes matching rows. Rows are keyed only by
 * date, not by organization, and all methods synchronize on the class.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusResponse;

import java.util.Calendar;
import java.util.Date;

public class PunchDayStatusCache {
	private static final String TAG = "PunchDayStatusCache";

	public static final String TABLE_NAME = "table_punch_day_status";
	public static final Uri URI = CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE;

	// key main id
	public static final String KEY_MAIN_ID = "_id";

	// year of calendar
	public static final String KEY_YEAR = "year";
	// month of calendar
	public static final String KEY_MONTH = "month";
	// day of calendar
	public static final String KEY_DAY = "day";

	// key of json which be cached
	public static final String KEY_JSON_STATUS = "json_status";

	/**
	 * The day is kept in three integer columns that the selections below match on, and the
	 * response lives as JSON text in json_status.
	 */
	public static final String SQL_CRATE_TABLE = "create table if not exists " + TABLE_NAME + " (" + KEY_MAIN_ID
			+ " integer primary key autoincrement, " + KEY_YEAR + " integer, " + KEY_MONTH + " integer, " + KEY_DAY
			+ " integer, " + KEY_JSON_STATUS + " text, " + "login_account" + " bigint, "
			+ "table_version" + " integer" + "); ";

	/**
	 * Positions of the columns within PROJECTION; query reads the JSON by _JSON_STATUS, so any
	 * change to the order of PROJECTION must be mirrored here.
	 */
	private static final int _MAIN_ID = 0;
	private static final int _YEAR = 1;
	private static final int _MONTH = 2;
	private static final int _DAY = 3;
	private static final int _JSON_STATUS = 4;

	private static final String[] PROJECTION = new String[] { KEY_MAIN_ID, KEY_YEAR, KEY_MONTH, KEY_DAY,
			KEY_JSON_STATUS };

	/**
	 * Leaves json_status out when response is null; update returns early on null, so in this class
	 * the JSON is always present.
	 */
	private static ContentValues toContentValues(int year, int month, int day, GetPunchDayStatusResponse response) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_YEAR, year);
		contentValues.put(KEY_MONTH, month);
		contentValues.put(KEY_DAY, day);
		if(response != null){
			contentValues.put(KEY_JSON_STATUS, GsonHelper.toJson(response));
		}

		return contentValues;
	}

	/**
	 * Calendar.MONTH is zero-based, so a Date in the fifth month selects month = '4'; callers must
	 * pass the same kind of Date they used with update to hit the same row.
	 */
	public static synchronized int delete(Context mContext,Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		ContentResolver cr = mContext.getContentResolver();
		String selection = KEY_YEAR + " = '" + year + "' AND " + KEY_MONTH + " = '" + month
				+ "' AND " + KEY_DAY + " = '" + day + "'";
		// Returns how many rows the provider removed, which is zero when nothing was cached for
		// that day.
		return cr.delete(URI, selection, null);
	}

	/**
	 * datetime is epoch milliseconds; two values falling on the same local day resolve to the same
	 * year, month and day and therefore to the same row.
	 */
	public static synchronized void update(Context mContext, Long datetime, GetPunchDayStatusResponse response) {
		if(response == null){
			return;
		}
        Calendar c = Calendar.getInstance();
        ContentResolver cr = mContext.getContentResolver();
        c.setTime(new Date(datetime));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        ContentValues contentValues = toContentValues(year, month, day, response);
        String selection = KEY_YEAR + " = '" + year + "' AND " + KEY_MONTH + " = '" + month
                + "' AND " + KEY_DAY + " = '" + day + "'";
        Cursor cursor = null;
        try {
            cursor = cr.query(CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE, PROJECTION, selection, null, null);
            // The probe only tests whether a row exists: any matching rows are overwritten,
            // otherwise one new row is inserted.
            if (cursor != null && cursor.moveToNext()) {
                cr.update(CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE, contentValues, selection, null);
            } else {
                cr.insert(CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE, contentValues);
            }
        } finally {
            Utils.close(cursor);
        }
    }

	/**
	 * Returns the response stored for the Date's local day, or null when no row matches or the
	 * provider returns no cursor.
	 */
	public static synchronized GetPunchDayStatusResponse query(Context mContext, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		ContentResolver cr = mContext.getContentResolver();
		String selection = KEY_YEAR + " = '" + year + "' AND " + KEY_MONTH + " = '"
				+ month + "' AND " + KEY_DAY + " = '" + day + "'";
		Cursor c2 = null;
		GetPunchDayStatusResponse response = null;
		try {
			c2 = cr.query(URI, PROJECTION, selection, null, null);
			if (c2 != null && c2.moveToNext()) {
				// Reads column 4 of PROJECTION, which is json_status, rather than looking the
				// column up by name.
				String jsonString = c2.getString(_JSON_STATUS);
				response = GsonHelper.fromJson(jsonString, GetPunchDayStatusResponse.class);
			}
		} finally {
			Utils.close(c2);
		}
		return response;
	}
}
