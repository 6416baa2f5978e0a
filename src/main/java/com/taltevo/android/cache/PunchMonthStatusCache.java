/*
 * Caches one punch month status response per calendar month, stored as JSON text, through the
 * cache content provider. Inputs are converted with a default Calendar into year and zero-based
 * month, so the device's time zone decides which month a moment belongs to. update writes the row
 * by probing with a query and then updating or inserting, query returns the first match or null,
 * and delete removes matching rows. All methods synchronize on the class, so within one process
 * the probe-then-write in update cannot interleave with another call on this class.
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
import com.taltevo.officeauto.rest.techpark.punch.ListPunchMonthStatusResponse;

import java.util.Calendar;
import java.util.Date;

public class PunchMonthStatusCache {
	private static final String TAG = "PunchMonthStatusCache";

	public static final String TABLE_NAME = "table_punch_month_status";
	public static final Uri URI = CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE;

	// key main id
	public static final String KEY_MAIN_ID = "_id";

	// year of calendar
	public static final String KEY_YEAR = "year";
	// month of calendar
	public static final String KEY_MONTH = "month";

	// key of json which be cached
	public static final String KEY_JSON_STATUS = "json_status";

	public static final String SQL_CRATE_TABLE = "create table if not exists " + TABLE_NAME + " (" + KEY_MAIN_ID
			+ " integer primary key autoincrement, " + KEY_YEAR + " integer, " + KEY_MONTH + " integer, "
			+ KEY_JSON_STATUS + " text, " + "login_account" + " bigint, " + "table_version"
			+ " integer" + "); ";

	/**
	 * Positions of the columns within PROJECTION; query reads the JSON through _JSON_STATUS, so
	 * PROJECTION and these indices must change together.
	 */
	private static final int _MAIN_ID = 0;
	private static final int _YEAR = 1;
	private static final int _MONTH = 2;
	private static final int _JSON_STATUS = 3;

	private static final String[] PROJECTION = new String[] { KEY_MAIN_ID, KEY_YEAR, KEY_MONTH, KEY_JSON_STATUS };

	/**
	 * Leaves json_status out when response is null; update returns early on null, so in this class
	 * a written row always carries JSON.
	 */
	private static ContentValues toContentValues(int year, int month, ListPunchMonthStatusResponse response) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_YEAR, year);
		contentValues.put(KEY_MONTH, month);
		if(response != null){
			contentValues.put(KEY_JSON_STATUS, GsonHelper.toJson(response));
		}

		return contentValues;
	}

	/**
	 * Selects on year and zero-based month only, so any Date in the fifth month removes the row
	 * with month = '4'.
	 */
	public static synchronized int delete(Context mContext,Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		ContentResolver cr = mContext.getContentResolver();
		String selection = KEY_YEAR + " = '" + year + "' AND " + KEY_MONTH + " = '" + month + "'";
		return cr.delete(URI, selection, null);
	}

	/**
	 * datetime is epoch milliseconds; every value in the same local month maps to one row, so a
	 * later update for that month replaces the earlier response.
	 */
	public static synchronized void update(Context mContext, Long datetime, ListPunchMonthStatusResponse response) {
		if(response == null){
			return;
		}
        Calendar c = Calendar.getInstance();
        ContentResolver cr = mContext.getContentResolver();
        c.setTime(new Date(datetime));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        ContentValues contentValues = toContentValues(year, month, response);
        String selection = KEY_YEAR + " = '" + year + "' AND " + KEY_MONTH + " = '" + month + "'";
        Cursor cursor = null;
        try {
            cursor = cr.query(CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE, PROJECTION, selection, null, null);
            // An existing match is overwritten, including every duplicate row with the same key;
            // otherwise one new row is inserted.
            if (cursor != null && cursor.moveToNext()) {
                cr.update(CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE, contentValues, selection, null);
            } else {
                cr.insert(CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE, contentValues);
            }
        } finally {
            Utils.close(cursor);
        }
    }

	/**
	 * Returns the month's cached response for the Date's local month, or null when nothing matches
	 * or the provider returns no cursor.
	 */
	public static synchronized ListPunchMonthStatusResponse query(Context mContext, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		ContentResolver cr = mContext.getContentResolver();
		String selection = KEY_YEAR + " = '" + year + "' AND " + KEY_MONTH + " = '" + month + "'";
		Cursor c2 = null;
		ListPunchMonthStatusResponse response = null;
		try {
			c2 = cr.query(URI, PROJECTION, selection, null, null);
			if (c2 != null && c2.moveToNext()) {
				// Reads column 3 of PROJECTION, which is json_status, by position rather than by
				// name.
				String jsonString = c2.getString(_JSON_STATUS);
				response = GsonHelper.fromJson(jsonString, ListPunchMonthStatusResponse.class);
			}
		} finally {
			Utils.close(c2);
		}
		return response;
	}
}
