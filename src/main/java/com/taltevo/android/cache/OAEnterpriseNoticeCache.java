/*
 * Keeps the enterprise notice list in the cache provider, one row per notice per api key. Each row
 * holds the notice's main fields in columns for selection and the whole DTO as JSON in _json.
 * Writes go through update, which rewrites a matching row or inserts a new one. incrementUpdate
 * runs update over a page, and updateAll first deletes the key's rows, so the stored order becomes
 * the order of the given list. Reads parse _json back, in _id order for the list. Every public
 * method is synchronized on the class, so in one process the delete and the inserts of updateAll
 * never interleave with another write from this class.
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
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeDTO;
import com.taltevo.officeauto.rest.notice.MyEnterpriseNoticeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise notices of the list (table_oa_enterprise_notice), one row a notice under the list
 * request's api key, in the order the server sent them; the notice itself is kept as JSON.
 */
public class OAEnterpriseNoticeCache {

    public static final String TABLE_NAME = "table_oa_enterprise_notice";
    public static final Uri URI = CacheProvider.CacheUri.OA_ENTERPRISE_NOTICE_CACHE;

    private static final String KEY_API_KEY = "api_key";
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String SUMMARY = "summary";
    private static final String PUBLISHER = "publisher";
    private static final String SECRET_FLAG = "secretFlag";
    private static final String READ_FLAG = "readFlag";
    private static final String KEY_JSON = "_json";

    /**
     * Builds one row. Queries read back only the JSON copy, api key, id and readFlag. Update
     * matches on title, and summary, publisher and secretFlag are written but never read by this
     * class.
     */
    private static ContentValues toContentValues(String apiKey, MyEnterpriseNoticeDTO dto) {
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(ID, dto.getId());
        values.put(TITLE, dto.getTitle());
        values.put(SUMMARY, dto.getSummary());
        values.put(PUBLISHER, dto.getPublisher());
        values.put(SECRET_FLAG, dto.getSecretFlag());
        values.put(READ_FLAG, dto.getReadFlag());
        values.put(KEY_JSON, GsonHelper.toJson(dto));
        return values;
    }

    /** Replaces the notices kept under apiKey with dtos. */
    public static synchronized void updateAll(Context context, String apiKey, List<MyEnterpriseNoticeDTO> dtos) {
        ContentResolver cr = context.getContentResolver();
        // Deleting first drops every notice missing from dtos. With dtos null, incrementUpdate
        // returns at once and the key is left with no rows.
        cr.delete(URI, KEY_API_KEY + " = ?", new String[]{apiKey});
        incrementUpdate(context, apiKey, dtos);
    }

    /** Adds dtos under apiKey; a notice already kept (same id) is overwritten. */
    public static synchronized void incrementUpdate(Context context, String apiKey, List<MyEnterpriseNoticeDTO> dtos) {
        if (dtos == null) {
            return;
        }
        for (MyEnterpriseNoticeDTO dto : dtos) {
            update(context, dto, apiKey);
        }
    }

    /** Writes one notice: the row with its id (a notice without id: its title) is replaced, or added. */
    public static synchronized void update(Context context, MyEnterpriseNoticeDTO dto, String apiKey) {
        if (dto == null) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        String selection;
        String[] args;
        // A notice is matched by id when it has one, otherwise by title under the same key;
        // String.valueOf turns a null title into the text null.
        if (dto.getId() != null) {
            selection = KEY_API_KEY + " = ? AND " + ID + " = ?";
            args = new String[]{apiKey, String.valueOf(dto.getId())};
        } else {
            selection = KEY_API_KEY + " = ? AND " + TITLE + " = ?";
            args = new String[]{apiKey, String.valueOf(dto.getTitle())};
        }
        ContentValues values = toContentValues(apiKey, dto);
        // Without an id, the ID column is dropped from the values, so the row matched by title
        // keeps the id it already has instead of being set to null.
        if (dto.getId() == null) {
            values.remove(ID);
        }
        // A row is inserted only when nothing matched and the notice has an id. For example, id 5
        // with no row yet gets 0 from update and a new row is added. A notice without an id whose
        // title matches no row is not stored at all.
        if (cr.update(URI, values, selection, args) <= 0 && dto.getId() != null) {
            cr.insert(URI, values);
        }
    }

    public static synchronized List<MyEnterpriseNoticeDTO> queryAll(Context context, String apiKey) {
        List<MyEnterpriseNoticeDTO> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Sorting by _id asc returns rows in insertion order, which after updateAll is the
            // order of the list given to it; rows whose JSON parses to null are skipped.
            c = context.getContentResolver().query(URI, new String[]{KEY_JSON}, KEY_API_KEY + " = ?",
                    new String[]{apiKey}, "_id asc");
            while (c != null && c.moveToNext()) {
                MyEnterpriseNoticeDTO dto = GsonHelper.fromJson(c.getString(0), MyEnterpriseNoticeDTO.class);
                if (dto != null) {
                    list.add(dto);
                }
            }
        } finally {
            Utils.close(c);
        }
        return list;
    }

    /** The notices under apiKey that are not read (readFlag 0). */
    public static synchronized long queryUnReadCount(Context context, String apiKey) {
        Cursor c = null;
        try {
            // Counts rows without reading them. Only a readFlag stored as exactly 0 counts; a row
            // whose readFlag is NULL is left out, since NULL = 0 is not true in SQL.
            c = context.getContentResolver().query(URI, new String[]{ID}, KEY_API_KEY + " = ? AND " + READ_FLAG + " = 0",
                    new String[]{apiKey}, null);
            return c == null ? 0 : c.getCount();
        } finally {
            Utils.close(c);
        }
    }

    /** The kept notice with this id, as far as the list holds it, or null. */
    public static synchronized EnterpriseNoticeDTO query(Context context, Long id, String apiKey) {
        // A null id returns null without querying.
        if (id == null) {
            return null;
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(URI, new String[]{KEY_JSON}, KEY_API_KEY + " = ? AND " + ID + " = ?",
                    new String[]{apiKey, String.valueOf(id)}, null);
            if (c != null && c.moveToNext()) {
                // Only the first matching row is read. Its JSON was written from a
                // MyEnterpriseNoticeDTO and is parsed into an EnterpriseNoticeDTO, so only fields
                // whose JSON names match get filled.
                return GsonHelper.fromJson(c.getString(0), EnterpriseNoticeDTO.class);
            }
        } finally {
            Utils.close(c);
        }
        return null;
    }
}
