/*
 * Caches launchpad layouts in a content-provider table, one row per cache key, holding the layout
 * id, version code, background color, type, display name and the layout's groups as a JSON array.
 * update flattens a LaunchPadLayoutDTO into ContentValues with deConstruct, compares them with the
 * stored row rebuilt by buildContentValues, then updates or inserts; a null DTO deletes the key's
 * rows instead. Every reader queries by cache key or layout id ordered by version code descending
 * and reads only the first row, so the highest version wins when rows share a key. Only update,
 * getLayoutGroup, getLayoutDto and getLayoutBackgroundColor are synchronized on the class; the
 * other readers are not.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.launchpadbase.LayoutJsonDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StandardLaunchPadLayoutCache {

    public final static String TABLE_NAME = "table_standard_launchpad_layout";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_CACHE_KEY = "cache_key";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_LAYOUT_ID = "layout_id";
    public static final String KEY_GROUPS_JSON = "group_json";
    public static final String KEY_BG_COLOR = "bg_color";
    public static final String KEY_TYPE = "type";

    public static final String KEY_DISPLAY_NAME = "display_name";

    private final static String TAG = StandardLaunchPadLayoutCache.class.getName();

    /**
     * The login_account and table_version columns are created here but are never written or read
     * by this class, and they are absent from PROJECTION.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME + " (_id integer primary key autoincrement, "
            + KEY_CACHE_KEY + " text, "
            + KEY_LAYOUT_ID + " bigint, "
            + KEY_VERSION_CODE + " bigint, "
            + KEY_GROUPS_JSON + " text, "
            + KEY_DISPLAY_NAME + " text, "
            + KEY_BG_COLOR + " text, "
            + KEY_TYPE + " integer, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * These indexes must follow the order of PROJECTION, because every cursor read below uses
     * them; reordering PROJECTION without them would silently read the wrong columns.
     * getLayoutBackgroundColor uses its own one-column projection and reads index 0 instead.
     */
    private static final int _MAIN_ID = 0;
    private static final int _CACHE_KEY = 1;
    private static final int _LAYOUT_ID = 2;
    private static final int _VERSION_CODE = 3;
    private static final int _GROUPS_JSON = 4;
    private static final int _DISPLAY_NAME = 5;
    private static final int _BG_COLOR = 6;
    private static final int _TYPE = 7;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_CACHE_KEY,
            KEY_LAYOUT_ID,
            KEY_VERSION_CODE,
            KEY_GROUPS_JSON,
            KEY_DISPLAY_NAME,
            KEY_BG_COLOR,
            KEY_TYPE
    };

    /**
     * Reads only the groups column of the row the cursor already points at, so callers must move
     * the cursor first. It returns an empty list for a null cursor or a blank column, and on
     * malformed JSON it prints the exception and keeps the empty list.
     */
    private static List<ItemGroupDTO> build(Cursor cursor) {
        List<ItemGroupDTO> list = new ArrayList<ItemGroupDTO>();
        if(cursor != null) {
            String groupJson = cursor.getString(_GROUPS_JSON);
            if (!Utils.isNullString(groupJson)) {
                try {
                    Gson gson = GsonHelper.newGson();
                    list = gson.fromJson(groupJson, new TypeToken<List<ItemGroupDTO>>(){}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Returns empty ContentValues when the DTO is null or its layout JSON is blank, which update
     * takes as nothing to store. The layout JSON is parsed first, so a JsonSyntaxException there
     * leaves the values empty. Only the parsed groups are re-serialized and kept, not the whole
     * layout JSON, and a null id or type is stored as 0.
     */
    private static ContentValues deConstruct(String cacheKey, LaunchPadLayoutDTO dto){
        ContentValues values = new ContentValues();
        if(dto != null && !Utils.isNullString(dto.getLayoutJson())){
            try {
                LayoutJsonDTO layoutJsonDTO = GsonHelper.fromJson(dto.getLayoutJson(), LayoutJsonDTO.class);
                values.put(KEY_LAYOUT_ID, dto.getId() == null ? 0 : dto.getId());
                values.put(KEY_CACHE_KEY, cacheKey);
                values.put(KEY_VERSION_CODE, dto.getVersionCode());
                values.put(KEY_BG_COLOR, dto.getBgColor());
                values.put(KEY_TYPE, dto.getType() == null ? 0 : dto.getType());
                // If parsing yields null, the display name and groups columns are left out of the
                // values altogether.
                if(layoutJsonDTO != null){
                    values.put(KEY_DISPLAY_NAME, layoutJsonDTO.getDisplayName() == null ? "" : layoutJsonDTO.getDisplayName());
                    values.put(KEY_GROUPS_JSON, layoutJsonDTO.getGroups() != null ? GsonHelper.toJson(layoutJsonDTO.getGroups()) : "");
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    /**
     * Rebuilds a DTO from the stored row and runs it back through deConstruct, so both sides of
     * the comparison in update pass through the same conversion. The layout JSON is re-made from
     * the stored display name and groups, since the row keeps no full layout JSON.
     */
    private static ContentValues buildContentValues(Cursor cursor){
        ContentValues values = new ContentValues();
        if(cursor != null){
            LaunchPadLayoutDTO dto = new LaunchPadLayoutDTO();
            dto.setId(cursor.getLong(_LAYOUT_ID));
            dto.setVersionCode(cursor.getLong(_VERSION_CODE));
            dto.setBgColor(cursor.getString(_BG_COLOR));

            LayoutJsonDTO layoutJsonDTO = new LayoutJsonDTO();
            layoutJsonDTO.setDisplayName(cursor.getString(_DISPLAY_NAME));
            layoutJsonDTO.setGroups(GsonHelper.<List<ItemGroupDTO>>fromJson(cursor.getString(_GROUPS_JSON), new TypeToken<List<ItemGroupDTO>>(){}.getType()));
            dto.setLayoutJson(GsonHelper.toJson(layoutJsonDTO));
            // The stored integer type is narrowed to a byte to fit setType.
            dto.setType(Integer.valueOf(cursor.getInt(_TYPE)).byteValue());
            values = deConstruct(cursor.getString(_CACHE_KEY), dto);
        }

        return values;
    }

    /**
     * Returns false for a null context or a blank key. With a null DTO it deletes every row for
     * the key and returns true whether or not any row existed. Otherwise it returns true when a
     * row is inserted or when the stored row differs from the new values.
     */
    public synchronized static boolean update(Context context, String cacheKey, LaunchPadLayoutDTO dto) {
        if(context == null || Utils.isNullString(cacheKey))
            return false;
        boolean isDataChanged = false;

        ContentResolver contentResolver = context.getContentResolver();
        StringBuilder selection = new StringBuilder();
        selection.append(KEY_CACHE_KEY).append(" = ?");
        String[] selectionArgs = new String[]{cacheKey};
        // 如果是null则删除
        if(dto == null){
            contentResolver.delete(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT,
                selection.toString(),
                selectionArgs);
            return true;
        }
        ContentValues values = deConstruct(cacheKey, dto);
        // An empty result means the layout JSON was blank or could not be parsed, so nothing is
        // written and false is returned.
        if(values == null || values.size() == 0){
            return isDataChanged;
        }
        Cursor cursor = null;
        try{
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT,
                    PROJECTION,
                    selection.toString(),
                    selectionArgs,
                    KEY_VERSION_CODE + " DESC");
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The comparison has to run before the update; afterwards the row would always
                // equal the new values and no change would ever be reported. ContentValues.equals
                // compares the key/value contents, so a differing version code alone marks the
                // data as changed.
                isDataChanged = !(buildContentValues(cursor).equals(values));
                // The update is issued even when nothing changed, and it hits every row matching
                // the key, not just the highest-version row read above.
                contentResolver.update(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT,
                        values,
                        selection.toString(),
                        selectionArgs);
            }else{
                contentResolver.insert(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, values);
                isDataChanged = true;
            }
        }finally {
            Utils.close(cursor);
        }

        return isDataChanged;
    }

    /**
     * Context must not be null, because getContentResolver is called before any check. Selects by
     * layout id rather than cache key and returns an empty list when the id is null or no row
     * matches.
     */
    public static List<ItemGroupDTO> getLayoutGroupById(Context context, Long layoutId) {
        List<ItemGroupDTO> list = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();

        if (layoutId != null){
            StringBuilder selection = new StringBuilder();
            // The id is appended into the SQL text rather than bound; a Long prints only digits
            // and an optional sign, e.g. 42 gives "layout_id = 42".
            selection.append(KEY_LAYOUT_ID).append(" = ").append(layoutId);
            Cursor cursor = null;
            try{
                cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT,
                        PROJECTION,
                        selection.toString(),
                        null,
                        KEY_VERSION_CODE + " DESC");
                if(cursor != null){
                    if (cursor.moveToNext()){
                        list = build(cursor);
                    }
                }
            }finally {
                Utils.close(cursor);
            }
        }

        // Logs the group list on every call, including the empty list when nothing was found.
        if(null == list){
            ELog.d(TAG, "launchpad layout<" + layoutId + "> groups empty!!!");
        } else {
            ELog.d(TAG, list.toString());
        }

        return list;
    }

    /**
     * Returns an empty list for a null context, a blank key or no matching row; otherwise the
     * groups of the highest-version row.
     */
    public synchronized static List<ItemGroupDTO> getLayoutGroup(Context context, String cacheKey) {
        List<ItemGroupDTO> list = new ArrayList<ItemGroupDTO>();
        if (null == context ) return list;
        ContentResolver contentResolver = context.getContentResolver();

        if (Utils.isNullString(cacheKey)) {
            return list;
        }
        StringBuilder selection = new StringBuilder();
        selection.append(KEY_CACHE_KEY).append(" = ?");
        Cursor cursor = null;
        try{
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT,
                    PROJECTION,
                    selection.toString(),
                    new String[]{cacheKey},
                    KEY_VERSION_CODE + " DESC");
            if (null != cursor) {
                if (cursor.moveToNext()) {
                    list = build(cursor);
                }
            }
        }finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Never returns null: a null context, a blank key or a missing row each yield a fresh empty
     * LaunchPadLayoutDTO.
     */
    public synchronized static LaunchPadLayoutDTO getLayoutDto(Context context, String cacheKey) {
        LaunchPadLayoutDTO layoutDTO = new LaunchPadLayoutDTO();
        if(null == context){
            return layoutDTO;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        if (!Utils.isNullString(cacheKey)) {
            StringBuilder selection = new StringBuilder();
            selection.append(KEY_CACHE_KEY).append(" = ?");
            try{
                cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT,
                        PROJECTION,
                        selection.toString(),
                        new String[]{cacheKey},
                        KEY_VERSION_CODE + " DESC");
                if(cursor != null){
                    if (cursor.moveToNext()) {
                        layoutDTO = new LaunchPadLayoutDTO();
                        layoutDTO.setId(cursor.getLong(_LAYOUT_ID));
                        layoutDTO.setVersionCode(cursor.getLong(_VERSION_CODE));
                        layoutDTO.setBgColor(cursor.getString(_BG_COLOR));
                        layoutDTO.setType(Integer.valueOf(cursor.getInt(_TYPE)).byteValue());
                        // The stored display name goes into name, and layoutJson receives the
                        // stored groups array JSON rather than a full layout object.
                        layoutDTO.setName(cursor.getString(_DISPLAY_NAME));
                        layoutDTO.setLayoutJson(cursor.getString(_GROUPS_JSON));
                        }
                    }
            }finally {
                Utils.close(cursor);
            }
        }
        return layoutDTO;
    }

    /**
     * The results differ by case: an empty string for a null context, but null for a blank key or
     * when no row matches.
     */
    public static synchronized String getLayoutBackgroundColor(Context context, String cacheKey) {
        if (null == context) return "";
        ContentResolver contentResolver = context.getContentResolver();
        String bgColor = null;
        if (Utils.isNullString(cacheKey)) {
            return bgColor;
        }

        StringBuilder selection = new StringBuilder();
        selection.append(KEY_CACHE_KEY).append(" = ?");
        Cursor cursor = null;
        try{
            // Only the background color column is projected, so it is read at index 0, not at
            // _BG_COLOR.
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT,
                    new String[]{KEY_BG_COLOR},
                    selection.toString(),
                    new String[]{cacheKey},
                    KEY_VERSION_CODE + " DESC");
            if(cursor != null){
                if (cursor.moveToNext()){
                    bgColor = cursor.getString(0);
                }
            }
        }finally {
            Utils.close(cursor);
        }
        return bgColor;
    }

    /**
     * Context must not be null, because the resolver is fetched before the id check. Reports empty
     * (true) when the id is null, the cursor is null, or no row has this layout id; only a
     * positive count returns false.
     */
    public static boolean isLayoutEmpty(Context context, Long layoutId) {
        ContentResolver contentResolver = context.getContentResolver();
        if (layoutId == null){
            return true;
        }
        StringBuilder selection = new StringBuilder();
        selection.append(KEY_LAYOUT_ID).append(" = ").append(layoutId);
        Cursor cursor = null;
        try{
            // COUNT(*) yields one row with the number of matches, e.g. 0 when the layout was never
            // cached, so only column 0 of the first row is read.
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT,
                    new String[]{"COUNT(*)"},
                    selection.toString(),
                    null,
                    KEY_VERSION_CODE + " DESC");

            if(cursor != null){
                if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                    return false;
                }
            }
        }finally {
            Utils.close(cursor);
        }


        return true;
    }

    /**
     * Returns null for a null key or context, or when no row matches; an empty key is not rejected
     * and is simply queried.
     */
    public static Long getLaunchPadLayoutVersion(Context context, String cacheKey) {
        if (cacheKey == null || context == null) return null;
        ContentResolver contentResolver = context.getContentResolver();
        StringBuilder selection = new StringBuilder();
        selection.append(KEY_CACHE_KEY).append(" = ?");
        Long longValue = null;
        Cursor cursor = null;
        try{
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT,
                    PROJECTION,
                    selection.toString(),
                    new String[]{cacheKey},
                    KEY_VERSION_CODE + " DESC");
            if(cursor != null){
                if (cursor.moveToNext()) {
                    longValue = cursor.getLong(_VERSION_CODE);
                    }
            }
        }finally {
            Utils.close(cursor);
        }
        if (longValue == null) {
            ELog.d(TAG, "launch pad version empty !!!");
        } else {
            ELog.d(TAG, "launch pad version: " + longValue);
        }
        return longValue;
    }

    /**
     * Returns an empty string for a null context or no matching row; unlike the other readers it
     * does not reject a null or blank key before querying.
     */
    public static String getLaunchPadLayoutDisplayName(Context context, String cacheKey) {
        String stringValue = "";
        if (null == context) return stringValue;
        ContentResolver contentResolver = context.getContentResolver();
        StringBuilder selection = new StringBuilder();
        selection.append(KEY_CACHE_KEY).append(" = ?");
        Cursor cursor = null;
        try{
            // A null key is matched as the text "null", since bound arguments cannot be null
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT,
                    PROJECTION,
                    selection.toString(),
                    new String[]{String.valueOf(cacheKey)},
                    KEY_VERSION_CODE + " DESC");
            if(cursor != null){
                if (cursor.moveToNext()) {
                    stringValue = cursor.getString(_DISPLAY_NAME);
                    }
                }
        }finally {
            Utils.close(cursor);
        }

        // TextUtils.isEmpty covers both a stored empty name and a null column, which remains when
        // deConstruct could not parse the layout JSON.
        if (TextUtils.isEmpty(stringValue)) {
            ELog.d(TAG, "launch pad displayName empty !!!");
        } else {
            ELog.d(TAG, "launch pad displayName: " + stringValue);
        }
        return stringValue;
    }
}
