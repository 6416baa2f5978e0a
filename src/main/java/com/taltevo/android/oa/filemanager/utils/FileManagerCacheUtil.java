/*
 * Keeps a local SQLite copy of file-management catalogs and of the folders and files inside them.
 * Every written row is tagged with the current user id, namespace and organization id. Every
 * delete and query shown also filters on those three values, so it only sees rows from the active
 * session. Each public method gets a database from one shared FileManagerCache helper, runs a
 * single insert, delete or query, and closes the database before returning. getWhereClause builds
 * "col= ?" conditions joined by AND, and getSelectionArgs fills the matching values in the same
 * order. Converters turn DTOs into ContentValues for writes, and queries read cursor columns back
 * into DTOs by position, newest createTime first.
 */
package com.taltevo.android.oa.filemanager.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.officeauto.rest.filemanagement.FileCatalogDTO;
import com.taltevo.officeauto.rest.filemanagement.FileContentDTO;
import com.taltevo.officeauto.rest.filemanagement.FileContentType;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManagerCacheUtil {
    private static final String TAG = FileManagerCacheUtil.class.getSimpleName();

    /**
     * A single helper is built from the application context when the class loads, and every method
     * shares it. The database opens lazily on the first getWritableDatabase or getReadableDatabase
     * call.
     */
    private static final FileManagerCache smFileManagerCache = new FileManagerCache(TaltevoApp.getContext());

    // Database
    private static final String FILE_MANAGER_DATABASE = "file_manager";

    // Table
    private static final String FILE_MANAGER_CATALOG_TABLE = "file_manager_catalog";
    private static final String FILE_MANAGER_CONTENT_TABLE = "file_manager_content";

    // CatalogTable Fields
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String DOWNLOAD_PERMISSION = "downloadPermission";
    private static final String ICON_URL = "iconUrl";
    private static final String CREATE_TIME = "createTime";

    // ContentTable Fields
    private static final String CONTENT_URL = "contentUrl";
    private static final String CONTENT_URI = "contentUri";
    private static final String CATALOG_ID = "catalogId";
    private static final String CONTENT_SUFFIX = "contentSuffix";
    private static final String CONTENT_TYPE = "contentType";
    private static final String PARENT_ID = "parentId";
    private static final String SIZE = "size";

    // Other Fields
    private static final String LOGIN_ACCOUNT = "loginAccount";
    private static final String NAMESPACE = "namespace";
    private static final String ORGANIZATION_ID = "organizationId";


    private FileManagerCacheUtil() {
    }


    /**
     * 插入分类目录
     *
     * @return 插入成功的行数
     */
    public static final long insertCatalogList(List<FileCatalogDTO> catalogList) {
        // A null list returns 0 without opening the database. A failed insert returns -1 and is
        // not counted. Because id is the primary key, a catalog whose id is already stored fails
        // in this way. For example, three DTOs with one duplicate id give a count of 2 and leave
        // the old row as it was.
        long count = 0;
        if (null == catalogList) {
            return count;
        }

        SQLiteDatabase database = smFileManagerCache.getWritableDatabase();
        for (FileCatalogDTO dto : catalogList) {
            ContentValues values = transCatalog2ContentValues(dto);
            long value = database.insert(FILE_MANAGER_CATALOG_TABLE, null, values);
            if (value != -1) {
                count++;
            }
        }
        database.close();
        return count;

    }

    /**
     * 删除分类目录
     */
    public static final int deleteCatalog() {
        SQLiteDatabase database = smFileManagerCache.getWritableDatabase();

        String[] keys = {LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};

        // Removes every catalog row belonging to the current account, namespace and organization,
        // and returns how many rows were removed.
        int where = database.delete(FILE_MANAGER_CATALOG_TABLE, getWhereClause(keys), getSelectionArgs(keys, null));
        database.close();
        return where;
    }

    /**
     * 删除分类目录
     *
     * @param id 分类id
     */
    public static final int deleteCatalog(long id) {
        SQLiteDatabase database = smFileManagerCache.getWritableDatabase();

        String[] keys = {ID, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> values = new HashMap<>();
        // The id is bound as text. The id column has integer affinity, so SQLite converts the text
        // back to a number for the comparison. The same holds for the session columns.
        values.put(ID, String.valueOf(id));

        int where = database.delete(FILE_MANAGER_CATALOG_TABLE, getWhereClause(keys), getSelectionArgs(keys, values));
        database.close();
        return where;
    }

    /**
     * 查询分类目录
     */
    public static final List<FileCatalogDTO> queryCatalog() {

        SQLiteDatabase database = smFileManagerCache.getReadableDatabase();

        String[] keys = {LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        // The cursor indexes 0 to 4 below follow the order of this projection. Reordering the
        // array means changing the getLong and getString indexes to match.
        Cursor cursor = database.query(FILE_MANAGER_CATALOG_TABLE,
                new String[]{ID, NAME, CREATE_TIME, DOWNLOAD_PERMISSION, ICON_URL},
                getWhereClause(keys),
                getSelectionArgs(keys, null),
                null, null, CREATE_TIME + " DESC", null);

        ArrayList<FileCatalogDTO> dtos = new ArrayList<>();
        if (null != cursor) {
            while (cursor.moveToNext()) {
                FileCatalogDTO dto = new FileCatalogDTO();
                dto.setId(cursor.getLong(0));
                dto.setName(cursor.getString(1));
                // createTime is stored as epoch milliseconds (see transCatalog2ContentValues) and
                // is rebuilt into a Timestamp here.
                dto.setCreateTime(new Timestamp(cursor.getLong(2)));
                // downloadPermission is read as a short and narrowed to a byte, which matches the
                // byte value that was stored.
                dto.setDownloadPermission((byte) cursor.getShort(3));
                dto.setIconUrl(cursor.getString(4));

                dtos.add(dto);
            }
            cursor.close();
        }
        database.close();
        return dtos;

    }


    /**
     * dto.getCreateTime() must not be null, since its getTime() result is stored directly. The
     * three session columns are added here, so the scoped deletes and queries can find this row
     * later.
     */
    private static final ContentValues transCatalog2ContentValues(FileCatalogDTO dto) {
        ContentValues values = new ContentValues();
        values.put(ID, dto.getId());
        values.put(NAME, dto.getName());
        values.put(CREATE_TIME, dto.getCreateTime().getTime());
        values.put(DOWNLOAD_PERMISSION, dto.getDownloadPermission());
        values.put(ICON_URL, dto.getIconUrl());
        // other
        values.put(LOGIN_ACCOUNT, UserInfoCache.getUid());
        values.put(NAMESPACE, TaltevoApp.getBaseConfig().getNamespace());
        values.put(ORGANIZATION_ID, WorkbenchHelper.getOrgId());
        return values;
    }

    /**
     * 插入内容列表
     *
     * @return 插入成功的条数
     */
    public static final long insertContentList(List<FileContentDTO> contentList) {
        // Each DTO goes through insertContent, which opens and closes the database once per item.
        // Items that fail, such as duplicate ids, return -1 and are left out of the count.
        long count = 0;
        if (null == contentList) {
            return count;
        }
        for (FileContentDTO dto : contentList) {
            long value = insertContent(dto);
            if (value != -1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 插入内容
     *
     * @return 返回插入系统生成的ID，如果返回-1，则标识插入失败
     */
    public static final long insertContent(FileContentDTO dto) {
        SQLiteDatabase database = smFileManagerCache.getWritableDatabase();
        // Returns the new row id, which equals the DTO's id because id is the integer primary key.
        // Returns -1 if the insert fails.
        long value = database.insert(FILE_MANAGER_CONTENT_TABLE, null, transContent2ContentValues(dto));
        database.close();
        return value;
    }

    /**
     * 删除目录下所有文件
     *
     * @param catalogId 分类ID
     * @param parentId  分类下目录ID
     * @return 删除行数
     */
    public static final long deleteContent(long catalogId, long parentId) {
        SQLiteDatabase database = smFileManagerCache.getWritableDatabase();

        String[] keys = {CATALOG_ID, PARENT_ID, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> values = new HashMap<>();
        values.put(CATALOG_ID, String.valueOf(catalogId));
        // A parentId of 0 also matches items whose parent was null, because
        // transContent2ContentValues stores a null parent as 0L.
        values.put(PARENT_ID, String.valueOf(parentId));

        int where = database.delete(FILE_MANAGER_CONTENT_TABLE, getWhereClause(keys), getSelectionArgs(keys, values));
        database.close();
        return where;
    }

    /**
     * 删除文件
     *
     * @param catalogId 分类ID
     * @param parentId  分类下目录ID
     * @param contentId 内容ID
     * @return 删除行数
     */
    public static final long deleteContent(long catalogId, long parentId, long contentId) {
        SQLiteDatabase database = smFileManagerCache.getWritableDatabase();

        String[] keys = {CATALOG_ID, PARENT_ID, ID, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};
        Map<String, String> values = new HashMap<>();
        values.put(CATALOG_ID, String.valueOf(catalogId));
        values.put(PARENT_ID, String.valueOf(parentId));
        values.put(ID, String.valueOf(contentId));


        int where = database.delete(FILE_MANAGER_CONTENT_TABLE, getWhereClause(keys), getSelectionArgs(keys, values));
        database.close();
        return where;
    }

    /**
     * 查询目录下文件夹列表
     *
     * @param catalogId 分类目录ID
     * @param parentId  父级目录ID
     * @return 文件夹列表
     */
    public static final List<FileContentDTO> queryFolderContentList(long catalogId, long parentId) {
        SQLiteDatabase database = smFileManagerCache.getReadableDatabase();

        Map<String, String> values = new HashMap<>();
        values.put(CATALOG_ID, String.valueOf(catalogId));
        values.put(PARENT_ID, String.valueOf(parentId));
        // The stored contentType is the DTO's string, so a row matches only when that string
        // equals the text form of the FOLDER code.
        values.put(CONTENT_TYPE, String.valueOf(FileContentType.FOLDER.getCode()));

        String[] keys = {CATALOG_ID, PARENT_ID, CONTENT_TYPE, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};

        // The column order here sets the cursor indexes 0 to 10 below, and queryFileContentList
        // uses the same order.
        Cursor cursor = database.query(FILE_MANAGER_CONTENT_TABLE,
                new String[]{ID, ICON_URL, CREATE_TIME, CONTENT_URI, CONTENT_URL, CATALOG_ID, CONTENT_SUFFIX, CONTENT_TYPE, NAME, PARENT_ID, SIZE},
                getWhereClause(keys),
                getSelectionArgs(keys, values),
                null, null, CREATE_TIME + " DESC", null);

        ArrayList<FileContentDTO> dtos = new ArrayList<>();
        if (null != cursor) {
            while (cursor.moveToNext()) {
                FileContentDTO dto = new FileContentDTO();
                dto.setId(cursor.getLong(0));
                dto.setIconUrl(cursor.getString(1));
                dto.setCreateTime(new Timestamp(cursor.getLong(2)));
                dto.setContentUri(cursor.getString(3));
                dto.setContentUrl(cursor.getString(4));
                dto.setCatalogId(cursor.getLong(5));
                dto.setContentSuffix(cursor.getString(6));
                dto.setContentType(cursor.getString(7));
                dto.setName(cursor.getString(8));
                dto.setParentId(cursor.getLong(9));
                // size is read back as an int.
                dto.setSize(cursor.getInt(10));

                dtos.add(dto);
            }
            cursor.close();
        }

        database.close();
        return dtos;
    }

    /**
     * 查询目录下文件列表
     *
     * @param catalogId 分类目录ID
     * @param parentId  父级目录ID
     * @return 文件列表
     */
    public static final List<FileContentDTO> queryFileContentList(long catalogId, long parentId) {
        SQLiteDatabase database = smFileManagerCache.getReadableDatabase();

        Map<String, String> values = new HashMap<>();
        values.put(CATALOG_ID, String.valueOf(catalogId));
        values.put(PARENT_ID, String.valueOf(parentId));
        values.put(CONTENT_TYPE, String.valueOf(FileContentType.FILE.getCode()));
        // LOGIN_ACCOUNT appears twice, so the clause has two identical account conditions. Both
        // are bound to the current uid, and the keys stay aligned with the arguments because both
        // are built from this one array.
        String[] keys = {CATALOG_ID, PARENT_ID, CONTENT_TYPE, LOGIN_ACCOUNT, LOGIN_ACCOUNT, NAMESPACE, ORGANIZATION_ID};


        Cursor cursor = database.query(FILE_MANAGER_CONTENT_TABLE,
                new String[]{ID, ICON_URL, CREATE_TIME, CONTENT_URI, CONTENT_URL, CATALOG_ID, CONTENT_SUFFIX, CONTENT_TYPE, NAME, PARENT_ID, SIZE},
                getWhereClause(keys),
                getSelectionArgs(keys, values),
                null, null, CREATE_TIME + " DESC", null);

        ArrayList<FileContentDTO> dtos = new ArrayList<>();
        if (null != cursor) {
            while (cursor.moveToNext()) {
                FileContentDTO dto = new FileContentDTO();
                dto.setId(cursor.getLong(0));
                dto.setIconUrl(cursor.getString(1));
                dto.setCreateTime(new Timestamp(cursor.getLong(2)));
                dto.setContentUri(cursor.getString(3));
                dto.setContentUrl(cursor.getString(4));
                dto.setCatalogId(cursor.getLong(5));
                dto.setContentSuffix(cursor.getString(6));
                dto.setContentType(cursor.getString(7));
                dto.setName(cursor.getString(8));
                dto.setParentId(cursor.getLong(9));
                dto.setSize(cursor.getInt(10));

                dtos.add(dto);
            }
            cursor.close();
        }
        database.close();
        return dtos;
    }


    private static ContentValues transContent2ContentValues(FileContentDTO dto) {
        ContentValues values = new ContentValues();
        values.put(ID, dto.getId());
        values.put(ICON_URL, dto.getIconUrl());
        values.put(CREATE_TIME, dto.getCreateTime().getTime());
        values.put(CONTENT_URL, dto.getContentUrl());
        values.put(CONTENT_URI, dto.getContentUri());
        // A null catalogId or parentId is stored as 0, so lookups that pass 0 still find these
        // rows.
        values.put(CATALOG_ID, null == dto.getCatalogId() ? 0L : dto.getCatalogId());
        values.put(CONTENT_SUFFIX, dto.getContentSuffix());
        values.put(CONTENT_TYPE, dto.getContentType());
        values.put(NAME, dto.getName());
        values.put(PARENT_ID, null != dto.getParentId() ? dto.getParentId() : 0L);
        values.put(SIZE, dto.getSize());
        // other
        values.put(LOGIN_ACCOUNT, UserInfoCache.getUid());
        values.put(NAMESPACE, TaltevoApp.getBaseConfig().getNamespace());
        values.put(ORGANIZATION_ID, WorkbenchHelper.getOrgId());
        return values;
    }


    private static class FileManagerCache extends SQLiteOpenHelper {
        private static final String TAG = FileManagerCache.class.getSimpleName();


        public FileManagerCache(Context context) {
            // Version 1 of the "file_manager" database. SQLiteOpenHelper calls onCreate only when
            // the database file does not exist yet.
            super(context, FILE_MANAGER_DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Uses "integer primary key autoincrement", so the inserted DTO id becomes the rowid.
            // SQLite does not enforce varchar lengths, so names longer than 20 characters are
            // still stored.
            String createCatalogTableBuilder = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append(FILE_MANAGER_CATALOG_TABLE)
                    .append(" (")
                    .append(ID).append(" integer primary key autoincrement, ")
                    .append(NAME).append(" varchar(20), ")
                    .append(DOWNLOAD_PERMISSION).append(" integer, ")
                    .append(ICON_URL).append(" text, ")
                    .append(CREATE_TIME).append(" bigint, ")
                    .append(LOGIN_ACCOUNT).append(" bigint, ")
                    .append(NAMESPACE).append(" bigint, ")
                    .append(ORGANIZATION_ID).append(" bigint")
                    .append(")")
                    .toString();

            String createContentTableBuilder = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append(FILE_MANAGER_CONTENT_TABLE)
                    .append(" (")
                    .append(ID).append(" integer primary key autoincrement, ")
                    .append(CATALOG_ID).append(" integer, ")
                    .append(NAME).append(" varchar(20),")
                    .append(SIZE).append(" integer, ")
                    .append(PARENT_ID).append(" bigint, ")
                    .append(CONTENT_TYPE).append(" varchar(255), ")
                    .append(CONTENT_SUFFIX).append(" varchar(255), ")
                    .append(CONTENT_URI).append(" varchar(255), ")
                    .append(CONTENT_URL).append(" varchar(255), ")
                    .append(ICON_URL).append(" text, ")
                    .append(CREATE_TIME).append(" bigint, ")
                    .append(LOGIN_ACCOUNT).append(" bigint, ")
                    .append(NAMESPACE).append(" bigint, ")
                    .append(ORGANIZATION_ID).append(" bigint")
                    .append(")")
                    .toString();

            // Both tables are created in the same onCreate call. IF NOT EXISTS leaves any existing
            // table in place.
            db.execSQL(createCatalogTableBuilder);
            db.execSQL(createContentTableBuilder);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Returns null for a null or empty array, and a null clause makes delete and query apply to
     * every row. For example, {ID, LOGIN_ACCOUNT} gives "id= ? AND loginAccount= ?". AND is added
     * after every column except the last.
     */
    private static String getWhereClause(String[] cols) {
        if (null == cols || cols.length == 0) {
            return null;
        }
        int index = 1;
        StringBuffer buffer = new StringBuffer();
        final int SIZE = cols.length;
        for (String col : cols) {
            if (index < SIZE) {
                buffer.append(col).append("= ?").append(" AND ");
            } else {
                buffer.append(col).append("= ?");
            }
            index++;
        }
        String where = buffer.toString();
        ELog.d(2, TAG, where);
        return where;
    }

    // Account, namespace and organization are filled from the current session; other columns come from the map
    private static String[] getSelectionArgs(String[] cols, Map<String, String> value) {
        if (null == cols || cols.length == 0) {
            return null;
        }
        final int SIZE = cols.length;
        String[] selectionArgs = new String[SIZE];
        for (int i=0; i<SIZE; i++) {
            String col = cols[i];
            switch(col) {
                case LOGIN_ACCOUNT:
                    selectionArgs[i] = String.valueOf(UserInfoCache.getUid());
                    break;
                case NAMESPACE:
                    selectionArgs[i] = String.valueOf(TaltevoApp.getBaseConfig().getNamespace());
                    break;
                case ORGANIZATION_ID:
                    selectionArgs[i] = String.valueOf(WorkbenchHelper.getOrgId());
                    break;
                default:
                    // Any column other than the three session keys takes its value from the map.
                    // With a null map the value is "", and a key missing from the map gives null.
                    // For example, deleteCatalog(5) yields {"5", uid, namespace, orgId}, in the
                    // same order as the where clause.
                    selectionArgs[i] = value!=null?value.get(col):"";
                    break;
            }
        }
        return selectionArgs;
    }


}
