/*
 * Keeps a cached approval form per api key in table_approval, storing the form template and the
 * entered field values as two separate JSON text columns. Reads locate rows with an api_key
 * selection in which single quotes are doubled, take the first matching row and parse one column
 * back with Gson, returning null when nothing is stored. update merges into the row for the key or
 * inserts one. update and delete are synchronized on the class, so within a process those two
 * never run at the same time.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormDTO;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class ApprovalCache {
    private static final String TAG = "ApprovalCache";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_TEMPLATE_JSON = "template_json";
    public static final String KEY_FORM_VALUES_JSON = "form_values_json";

    /**
     * These positions follow PROJECTION's order, which every query in this class uses.
     */
    public static final int _MAIN_ID = 0;
    public static final int _API_KEY = 1;
    public static final int _TEMPLATE_JSON = 2;
    public static final int _FORM_VALUES_JSON = 3;

    public static final String TABLE_NAME = "table_approval";

    public static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID, KEY_API_KEY, KEY_TEMPLATE_JSON, KEY_FORM_VALUES_JSON
    };

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_TEMPLATE_JSON + " text, "
            + KEY_FORM_VALUES_JSON + " text, "
            + "login_account" + " bigint, "
            + "table_version" + " integer);";

    public static GeneralFormDTO queryTemplate(Context context, String apiKey) {
        GeneralFormDTO generalFormDTO = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        // single quotes are doubled so the key stays inside the SQL literal
        String selection = KEY_API_KEY + " = '" + String.valueOf(apiKey).replace("'", "''") + "'";

        try {
            cursor = resolver.query(CacheProvider.CacheUri.APPROVAL_CACHE, PROJECTION,
                    selection, null, null);

            // Only the first matching row is read. A missing row and an empty template column both
            // give null.
            if (cursor != null && cursor.moveToNext()) {
                String json = cursor.getString(_TEMPLATE_JSON);
                if (!TextUtils.isEmpty(json)) {
                    generalFormDTO = GsonHelper.fromJson(json, GeneralFormDTO.class);
                }
            }
        } finally {
            Utils.close(cursor);
        }

        return generalFormDTO;
    }

    public static Map<String, String> queryFormValues(Context context, String apiKey) {
        Map<String, String> formValues = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        String selection = KEY_API_KEY + " = '" + String.valueOf(apiKey).replace("'", "''") + "'";

        try {
            cursor = resolver.query(CacheProvider.CacheUri.APPROVAL_CACHE, PROJECTION,
                    selection, null, null);

            if (cursor != null && cursor.moveToNext()) {
                String json = cursor.getString(_FORM_VALUES_JSON);
                if (!TextUtils.isEmpty(json)) {
                    // The TypeToken keeps the HashMap<String, String> type parameters, so Gson
                    // builds a string-to-string map.
                    formValues = GsonHelper.newGson().fromJson(json, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                }
            }
        } finally {
            Utils.close(cursor);
        }

        return formValues;
    }

    /**
     * Only non-null parts are put into the values. Calling with a null template therefore rewrites
     * just the form values and leaves the stored template as it was on update, and on insert the
     * absent column stays null.
     */
    public synchronized static void update(Context context, String apiKey, GeneralFormDTO templateDTO, Map<String, String> formValues) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, apiKey);

        if (templateDTO != null) {
            cv.put(KEY_TEMPLATE_JSON, GsonHelper.toJson(templateDTO));
        }

        if (formValues != null) {
            cv.put(KEY_FORM_VALUES_JSON, GsonHelper.toJson(formValues));
        }

        ContentResolver resolver = context.getContentResolver();
        String selection = KEY_API_KEY + " = '" + String.valueOf(apiKey).replace("'", "''") + "'";

        Cursor cursor = null;

        try {
            cursor = resolver.query(CacheProvider.CacheUri.APPROVAL_CACHE, PROJECTION,
                    selection, null, null);

            // The existence query decides between update and insert. Because the method is
            // synchronized, two calls through it for a new key cannot both take the insert branch.
            if (cursor != null && cursor.moveToNext()) {
                resolver.update(CacheProvider.CacheUri.APPROVAL_CACHE, cv, selection, null);
            } else {
                resolver.insert(CacheProvider.CacheUri.APPROVAL_CACHE, cv);
            }
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * Returns the number of rows the provider reports deleted for the key, or 0 when none matched.
     */
    public synchronized static int delete(Context context, String apiKey) {
        int deleted = 0;
        ContentResolver resolver = context.getContentResolver();
        String selection = KEY_API_KEY + " = '" + String.valueOf(apiKey).replace("'", "''") + "'";
        Cursor cursor = null;

        try {
            deleted = resolver.delete(CacheProvider.CacheUri.APPROVAL_CACHE, selection, null);
        } finally {
            Utils.close(cursor);
        }

        return deleted;
    }
}
