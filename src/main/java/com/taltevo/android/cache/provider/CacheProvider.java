/*
 * Exposes SQLite cache tables through a content provider, mapping each content URI to one table
 * and limiting reads, deletes and updates to rows of the current user. onCreate runs init, which
 * builds the URI base from the applicationId meta-data, fills the static CacheUri fields, lists
 * one ProviderItem per table in sItems and registers two matcher codes per item. Dividing a
 * matched code by two gives the item's index in sItems, so getType, getTableName and getUri all
 * depend on that list's order. The data methods open the database from CacheDBHelper, resolve the
 * table, add a login_account filter through appendUser, and stamp written rows with login_account
 * and table_version. The call entry point runs deleteTHENbulkInsert so that a delete and a reload
 * happen in a single transaction.
 */
package com.taltevo.android.cache.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.app.mmkv.UserInfoCache;

import java.util.ArrayList;
import java.util.Arrays;

public class CacheProvider extends ContentProvider {

    /**
     * Method name that call recognises; the extras must then carry the keys "uri", "selection",
     * "selectionArgs" and "contentValues".
     */
    public static final String FUNCTION_CACHE = "function_cache";

    /**
     * Codes registered here are positions in sItems, so init has to fill the two together.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Ordered registry of URI-to-table pairs; the item at index i owns matcher codes 2i and 2i+1.
     */
    private static final ArrayList<ProviderItem> sItems = new ArrayList<>();
    /**
     * Set in onCreate; every data method opens its database through this helper, so none of them
     * can run before onCreate.
     */
    private CacheDBHelper cacheDBHelper;

    private void init(Context context) {
        try {
            // When the package has no meta-data bundle, metaData is null here and the
            // NullPointerException branch below catches it, so CacheUri.init is skipped.
            String applicationID = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("applicationId");
            String baseUri = "content://" + applicationID + ".phoenix.cacheprovider/";
            CacheUri.init(baseUri);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Each ProviderItem captures the Uri object that CacheUri holds at this moment and pairs
        // it with a table name used verbatim in SQL. The order of these adds sets the matcher
        // codes, and inserting an entry in the middle renumbers every later one.
        sItems.add(new ProviderItem(CacheUri.CONTENT_NGROUP, "table_neighbor_group"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MANAGER_APPLY, "table_group_manager_apply"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MEMBER_APPLY, "table_group_member_apply"));

        sItems.add(new ProviderItem(CacheUri.BASE_MESSAGE, "table_base_message"));
        sItems.add(new ProviderItem(CacheUri.CONVERSATION_MESSAGE, "table_conversation_message"));
        sItems.add(new ProviderItem(CacheUri.SESSION_STORE, "table_session_store"));
        sItems.add(new ProviderItem(CacheUri.MESSAGE_SNAPSHOT, "table_message_snapshot"));
        sItems.add(new ProviderItem(CacheUri.ASSIST_INFO, "table_assist_info"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_POST, "table_post_cache"));

        /*
         * launchpad
         */
        sItems.add(new ProviderItem(CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, "table_standard_launchpad_layout"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_STANDARD_BANNER, "table_standard_banners"));

        sItems.add(new ProviderItem(CacheUri.PATH_REFERENCE, "table_path_config"));
        sItems.add(new ProviderItem(CacheUri.QRCODE, "table_qrcode"));
        sItems.add(new ProviderItem(CacheUri.CONTACT, "table_contact"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_QUERY_FILTER, "table_topic_query_filter"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_SEND_SCOPE, "table_topic_send_scope"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_BULLETIN_FILTER_CACHE, "table_bulletin_filter_cache"));
        sItems.add(new ProviderItem(CacheUri.ACTIVITY, "table_activity"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, "table_wifi_setting_list_cache"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_NEWS_CACHE, "table_news_cache"));

        sItems.add(new ProviderItem(CacheUri.ACLINK_LOG_CACHE, "table_aclink_log"));

        sItems.add(new ProviderItem(CacheUri.ACTIVITY_CATEGORY_CACHE, "table_activity_category"));

        sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_CACHE, "table_service_alliance"));

        sItems.add(new ProviderItem(CacheUri.APARTMENT_CACHE, "table_apartment"));

        sItems.add(new ProviderItem(CacheUri.APPROVAL_CACHE, "table_approval"));

        sItems.add(new ProviderItem(CacheUri.GROUP_MEMBERS_CACHE, "table_group_members"));

        sItems.add(new ProviderItem(CacheUri.COMMUNITY_MAP_CACHE, "table_map"));

        sItems.add(new ProviderItem(CacheUri.PUNCH_MONTH_STATUS_CACHE, "table_punch_month_status"));
        sItems.add(new ProviderItem(CacheUri.PUNCH_DAY_STATUS_CACHE, "table_punch_day_status"));
        sItems.add(new ProviderItem(CacheUri.ORGANIZATION_CACHE, "table_organization"));
        sItems.add(new ProviderItem(CacheUri.SCENCE_CONTACT_V2_CACHE, "table_scene_contact_v2"));
        sItems.add(new ProviderItem(CacheUri.WORKFLOW_SEAERCH, "table_workflow_search"));

        sItems.add(new ProviderItem(CacheUri.ENTERPRISE_DETAIL_CACHE, "table_enterprise"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_OPPUSH_CACHE, "table_launchpad_oppush"));

        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_APPS_CACHE, "table_launchpad_apps"));

        sItems.add(new ProviderItem(CacheUri.COMMUNITY, "table_communities"));
        sItems.add(new ProviderItem(CacheUri.ADDRESS, "table_address"));


        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_MORE_ACTION, "table_launchpad_more_action"));
        sItems.add(new ProviderItem(CacheUri.COMMUNITY_BIZ, "table_community_biz"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, "table_launchpad_app_category"));

        sItems.add(new ProviderItem(CacheUri.AUTH_COMMUNITY_CACHE, "table_auth_community"));
        sItems.add(new ProviderItem(CacheUri.AUTH_BUILDING_CACHE, "table_auth_building"));
        sItems.add(new ProviderItem(CacheUri.AUTH_CITY_CACHE, "table_auth_city"));

        sItems.add(new ProviderItem(CacheUri.STANDARD_BULLETINS_CACHE, "table_standard_bulletins"));
        sItems.add(new ProviderItem(CacheUri.BULLETIN_CACHE, "table_bulletin_cache"));

        sItems.add(new ProviderItem(CacheUri.ACCOUNT_ORGANIZATION_CACHE, "table_account_organization"));

        sItems.add(new ProviderItem(CacheUri.RESOURCE_RESERVE_CARD_EXT_CACHE, "table_resource_reserve_card_ext_cache"));
        sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_EXT_CACHE, "table_service_alliance_ext_cache"));
        sItems.add(new ProviderItem(CacheUri.FLOWCASE_CACHE, "table_flow_cases_cache"));
        sItems.add(new ProviderItem(CacheUri.OA_ASSOCIATES_DYNAMIC_CACHE, "table_oa_associates_dynamic"));
        sItems.add(new ProviderItem(CacheUri.CONVERSATION_EDIT_TEXT_CACHE, "table_conversation_edit_cache"));

        sItems.add(new ProviderItem(CacheUri.OA_PUNCH_DAY_STATUS_CACHE, "table_oa_punch_day_status"));
        sItems.add(new ProviderItem(CacheUri.OA_ENTERPRISE_NOTICE_CACHE, "table_oa_enterprise_notice"));
        sItems.add(new ProviderItem(CacheUri.OA_CONTACTS_CACHE, "table_oa_contact"));
        sItems.add(new ProviderItem(CacheUri.OA_ORGANIZATION_CACHE, "table_oa_organization"));
        sItems.add(new ProviderItem(CacheUri.OA_CONTACT_LABEL_CACHE, "table_oa_contact_label"));
        sItems.add(new ProviderItem(CacheUri.RONGJIANG_USERINFO_CACHE, "table_rongjiang_userinfo"));
        sItems.add(new ProviderItem(CacheUri.OA_ASSOCIATES_CARD_CACHE, "table_oa_associates_card"));

        sItems.add(new ProviderItem(CacheUri.SESSION_IDENTIFIER_CACHE, "table_session_identifier_cache"));

        //工作台红点接口缓存
        sItems.add(new ProviderItem(CacheUri.REMIND_CACHE, "table_remind"));
        //各模块红点相关
        sItems.add(new ProviderItem(CacheUri.REMIND_RED_BADGES, "table_remind_red_badges"));
        //各模块委托人相关信息
        sItems.add(new ProviderItem(CacheUri.REMIND_TRUSTEES, "table_remind_trustees"));
        //各模块委托人相关信息(我才其它人的)
        sItems.add(new ProviderItem(CacheUri.REMIND_TRUSTEES_ME, "table_remind_me_trustees"));
        //用户是否浏览过日志
        sItems.add(new ProviderItem(CacheUri.REMIND_BROWSING_LOGS, "table_remind_browsing_logs"));
        //用户工作台过滤/显示模块
        sItems.add(new ProviderItem(CacheUri.REMIND_FILTER_SETTINGS, "table_remind_filter_settings"));
        //用户徽章信息
        sItems.add(new ProviderItem(CacheUri.USER_BADGE_COUNTER, "table_user_badge_counter"));
        //关联人同事表
        sItems.add(new ProviderItem(CacheUri.REMIND_COLLEAGUE_TABLE, "table_remind_colleague_table"));

        //工作台 任务cache
        sItems.add(new ProviderItem(CacheUri.TASK, "table_task"));
        //工作台 任务组cache
        sItems.add(new ProviderItem(CacheUri.TASK_GROUPING, "table_task_grouping"));


        // even codes match the table uri, odd codes match a single row ("/#")
        int size = sItems.size();
        // Worked example: the item at i = 2 gets code 4 for its table path and code 5 for
        // "path/<number>"; integer division turns both 4 and 5 back into index 2.
        for (int i = 0; i < size; i++) {
            ProviderItem item = sItems.get(i);
            // Uses only the last path segment as the match path, which works because each CacheUri
            // is the base followed by a single segment.
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment(), i * 2);
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment() + "/#", i * 2 + 1);
        }
    }

    @Override
    public boolean onCreate() {
        // init has to finish before any query arrives, because the matcher and sItems are empty
        // until it runs; returning true reports that the provider loaded.
        init(getContext());
        cacheDBHelper = CacheDBHelper.getInstance(getContext());
        return true;
    }

    private void notifyUriChange(Uri uri) {
        // Passes a null observer, so every registered observer is told of the change, including
        // one owned by the caller.
        if (getContext() != null)
            getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Row URIs and table URIs both get the item's "vnd.android.cursor.dir/" type, because
     * getMimeType does not look at whether the code is odd or even.
     */
    @Override
    public String getType(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }

        return sItems.get(match / 2).getMimeType();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads use the writable database handle as well.
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        int match = sUriMatcher.match(uri);
        // An odd code means a row URI; path segment 1 is the number the matcher accepted through
        // "#".
        if (match % 2 != 0) {
            queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
        }

        // getTableName throws IllegalArgumentException when the URI matches no registered item.
        queryBuilder.setTables(getTableName(uri));
        String groupBy = null;
        String having = null;

        // SQLiteQueryBuilder joins the appendWhere clause and this selection with AND, so a row
        // query becomes "_id=<n>" AND the user filter AND the caller's clause.
        selection = appendUser(selection);

        // Taken from a "limit" query parameter, for example "?limit=20" gives LIMIT 20; without
        // the parameter the value is null and no limit applies.
        String limit = uri.getQueryParameter("limit");

        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs,
                groupBy, having, sortOrder, limit);
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int count = 0;
        try {
            db.beginTransaction();
            final String tableName = getTableName(uri);

            int match = sUriMatcher.match(uri);
            if (match % 2 != 0) {
                // Example: row URI ".../post/7" with where "type=?" becomes "_id=7 AND (type=?)",
                // and appendUser then wraps it again.
                String id = uri.getPathSegments().get(1);
                where = "_id=" + id + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
            }

            // After appendUser, a null where ends up as "login_account=<uid> AND (1)", so deleting
            // without a clause removes only the current user's rows, not the whole table.
            if (null == where) {
                where = "1";
            }
            where = appendUser(where);

            count = db.delete(tableName, where, whereArgs);

            db.setTransactionSuccessful();
            // Observers are notified only when at least one row was removed.
            if (count > 0)
                notifyUriChange(uri);

        } finally {
            // endTransaction commits when setTransactionSuccessful was reached; if an exception
            // came first, it rolls the delete back.
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }

        int result = 0;
        String tableName = getTableName(uri);
        db.beginTransaction();
        // The uid is read once, so every row in the batch gets the same login_account.
        long userId = UserInfoCache.getUid();
        try {
            result = values.length;
            for (int i = 0; i < result; i++) {
                if (values[i] != null) {
                    values[i].put("login_account", userId);
                    // Each row is tagged with CacheDBHelper.DATABASE_VERSION at the time it was
                    // written.
                    values[i].put("table_version", CacheDBHelper.DATABASE_VERSION);
                    db.insert(tableName, null, values[i]);
                }
            }
            db.setTransactionSuccessful();
            if (result > 0)
                notifyUriChange(uri);

        } finally {
            db.endTransaction();
        }
        return result;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (FUNCTION_CACHE.equals(method)) {
            Uri uri = extras.getParcelable("uri");
            String where = extras.getString("selection");
            String[] whereArgs = extras.getStringArray("selectionArgs");
            android.os.Parcelable[] parcelables = extras.getParcelableArray("contentValues");
            // Arrays.copyOf with the ContentValues[] type copies the parcelled array and throws
            // ArrayStoreException if any element is not a ContentValues.
            ContentValues[] values = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, ContentValues[].class);
            deleteTHENbulkInsert(uri, where, whereArgs, values);
            return null;
        }
        return super.call(method, arg, extras);
    }

    /**
     * Deletes the current user's matching rows and inserts the new ones in one transaction, so an
     * exception in either step rolls back both and the old rows stay in place. Row URIs and a null
     * where are handled as in delete.
     */
    public synchronized void deleteTHENbulkInsert(Uri uri, String where, String[] whereArgs, ContentValues[] values) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open db for " + uri);
        }

        String tableName = getTableName(uri);

        // This uid stamps the inserted rows; appendUser reads UserInfoCache.getUid again for the
        // delete filter.
        long userId = UserInfoCache.getUid();
        int deleteCount = 0;
        int insertCount = 0;
        try {
            db.beginTransaction();

            int match = sUriMatcher.match(uri);
            if (match % 2 != 0) {
                String id = uri.getPathSegments().get(1);
                where = "_id=" + id + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
            }

            if (null == where) {
                where = "1";
            }
            where = appendUser(where);
            deleteCount = db.delete(tableName, where, whereArgs);

            // Like bulkInsert, the count is the array length, and together with deleteCount it
            // decides whether observers are notified.
            insertCount = values.length;
            for (int i = 0; i < insertCount; i++) {
                if (values[i] != null) {
                    values[i].put("login_account", userId);
                    values[i].put("table_version", CacheDBHelper.DATABASE_VERSION);
                    db.insert(tableName, null, values[i]);
                }
            }
            db.setTransactionSuccessful();
            if ((deleteCount + insertCount) > 0)
                notifyUriChange(uri);

        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        Uri newUri = null;
        long id = -1;
        try {
            db.beginTransaction();
            String tableName = getTableName(uri);

            long userId = UserInfoCache.getUid();
            // login_account and table_version are written into the values the caller passed,
            // replacing any value they already held.
            values.put("login_account", userId);
            values.put("table_version", CacheDBHelper.DATABASE_VERSION);
            id = db.insert(tableName, null, values);
            db.setTransactionSuccessful();

            if (id <= -1) {
                return null;
            }

            // Builds the new row's URI from the registered table URI, not from the incoming one,
            // so a row id of 42 gives "<table uri>/42" even when a row URI was passed in.
            newUri = ContentUris.withAppendedId(getUri(uri), id);
            // Observers of the table URI that register with notifyForDescendants also receive this
            // row-level change.
            notifyUriChange(newUri);

        } finally {
            db.endTransaction();
        }
        return newUri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int ret = 0;

        try {
            db.beginTransaction();

            String tableName = getTableName(uri);

            int match = sUriMatcher.match(uri);
            if (match % 2 != 0) {
                String id = uri.getPathSegments().get(1);
                // Same id prefixing as delete, for example "_id=3 AND (state=?)", except that a
                // null selection stays null before appendUser.
                selection = "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
            }
            selection = appendUser(selection);

            long userId = UserInfoCache.getUid();
            // Every update also rewrites login_account and table_version, so updated rows stay
            // with the current user and carry the current schema version.
            values.put("login_account", userId);
            values.put("table_version", CacheDBHelper.DATABASE_VERSION);
            // 执行数据库更新操作
            ret = db.update(tableName, values, selection, selectionArgs);

            if (ret > 0)
                notifyUriChange(uri);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * Always puts the current uid first. Example: uid 1001 and where "a=? OR b=?" give
     * "login_account=1001 AND (a=? OR b=?)"; the brackets stop the OR from escaping the user
     * filter. An empty string is handled the same way as null.
     */
    private String appendUser(String where) {
        StringBuilder sb = new StringBuilder();
        sb.append("login_account");
        sb.append('=');
        sb.append(UserInfoCache.getUid());
        if (where != null && where.length() > 0) {
            sb.append(" AND ");
            sb.append('(');
            sb.append(where);
            sb.append(')');
        }
        return sb.toString();
    }

    /**
     * Both codes of an item map back to the same table, and the value -1 from an unmatched URI
     * throws IllegalArgumentException here.
     */
    private String getTableName(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(match / 2).tableName;
    }

    /**
     * Gives the registered table-level URI, which insert uses as the base for new row URIs.
     */
    private Uri getUri(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(match / 2).uri;
    }

    /**
     * Pairs one registered content URI with the SQL table behind it; sItems holds these in
     * matcher-code order.
     */
    private static class ProviderItem {
        String tableName;
        Uri uri;

        public ProviderItem(Uri uri, String tableName) {
            this.tableName = tableName;
            this.uri = uri;
        }

        public String getMimeType() {
            // The MIME subtype is the last path segment, so CONTENT_POST ends in ".post".
            return "vnd.android.cursor.dir/vnd.taltevo.phenix." + uri.getLastPathSegment();
        }
    }

    /**
     * Public static URIs that stay null until CacheProvider.init has called init. Fields that are
     * built here but not listed in sItems, such as CONTENT_DRAFT, CONTENT_USER_URI and
     * CONTENT_LAUNCHPAD_LAYOUT, match no code, so the provider's methods reject them with an
     * exception.
     */
    public static class CacheUri {
        public static Uri CONTENT_DRAFT;

        public static Uri CONTENT_USER_URI;
        public static Uri CONTENT_NGROUP;
        public static Uri BASE_MESSAGE;
        public static Uri CONVERSATION_MESSAGE;
        public static Uri SESSION_STORE;
        public static Uri MESSAGE_SNAPSHOT;
        public static Uri ASSIST_INFO;
        public static Uri CONTENT_POST;

        public static Uri CONTENT_GROUP_MANAGER_APPLY;
        public static Uri CONTENT_GROUP_MEMBER_APPLY;

        public static Uri CONTENT_LAUNCHPAD_LAYOUT;
        public static Uri CONTENT_STANDARD_LAUNCHPAD_LAYOUT;

        public static Uri CONTENT_STANDARD_BANNER;

        public static Uri PATH_REFERENCE;
        public static Uri QRCODE;
        public static Uri CONTACT;
        public static Uri CONTENT_TOPIC_QUERY_FILTER;
        public static Uri CONTENT_TOPIC_SEND_SCOPE;
        public static Uri CONTENT_BULLETIN_FILTER_CACHE;
        public static Uri ACTIVITY;
        public static Uri CONTENT_WIFI_SETTING_LIST_CACHE;
        public static Uri CONTENT_NEWS_CACHE;
        public static Uri ACLINK_LOG_CACHE;
        public static Uri ACTIVITY_CATEGORY_CACHE;
        public static Uri SERVICE_ALLIANCE_CACHE;
        public static Uri APARTMENT_CACHE;

        public static Uri APPROVAL_CACHE;
        public static Uri GROUP_MEMBERS_CACHE;
        public static Uri COMMUNITY_MAP_CACHE;
        public static Uri PUNCH_MONTH_STATUS_CACHE;
        public static Uri PUNCH_DAY_STATUS_CACHE;
        public static Uri ORGANIZATION_CACHE;
        public static Uri SCENCE_CONTACT_V2_CACHE;
        public static Uri WORKFLOW_SEAERCH;
        public static Uri ENTERPRISE_DETAIL_CACHE;
        public static Uri LAUNCHPAD_OPPUSH_CACHE;
        public static Uri LAUNCHPAD_APPS_CACHE;
        public static Uri COMMUNITY;
        public static Uri ADDRESS;
        public static Uri LAUNCHPAD_MORE_ACTION;
        public static Uri COMMUNITY_BIZ;
        public static Uri LAUNCHPAD_APP_CATEGORY_CACHE;
        public static Uri AUTH_COMMUNITY_CACHE;
        public static Uri AUTH_BUILDING_CACHE;
        public static Uri AUTH_CITY_CACHE;
        public static Uri STANDARD_BULLETINS_CACHE;
        public static Uri BULLETIN_CACHE;
        public static Uri ACCOUNT_ORGANIZATION_CACHE;

        public static Uri RESOURCE_RESERVE_CARD_EXT_CACHE;
        public static Uri SERVICE_ALLIANCE_EXT_CACHE;
        public static Uri FLOWCASE_CACHE;
        public static Uri OA_ASSOCIATES_DYNAMIC_CACHE;
        public static Uri CONVERSATION_EDIT_TEXT_CACHE;
        public static Uri OA_PUNCH_DAY_STATUS_CACHE;
        public static Uri OA_ENTERPRISE_NOTICE_CACHE;
        public static Uri OA_CONTACTS_CACHE;
        public static Uri OA_ORGANIZATION_CACHE;
        public static Uri OA_CONTACT_LABEL_CACHE;

        public static Uri RONGJIANG_USERINFO_CACHE;

        public static Uri OA_ASSOCIATES_CARD_CACHE;
        public static Uri SESSION_IDENTIFIER_CACHE;

        public static Uri REMIND_CACHE;
        public static Uri REMIND_RED_BADGES;
        public static Uri REMIND_TRUSTEES;
        public static Uri REMIND_TRUSTEES_ME;
        public static Uri REMIND_BROWSING_LOGS;
        public static Uri REMIND_FILTER_SETTINGS;
        public static Uri USER_BADGE_COUNTER;
        public static Uri REMIND_COLLEAGUE_TABLE;

        public static Uri TASK;
        public static Uri TASK_GROUPING;

        /**
         * baseUri has to end with "/" so that each field has exactly one path segment. Calling
         * init again replaces these fields but not the Uri objects already captured in sItems or
         * registered in the matcher.
         */
        public static void init(String baseUri) {
            CONTENT_USER_URI = Uri.parse(baseUri + "user");
            CONTENT_NGROUP = Uri.parse(baseUri + "neighbor_group");
            CONTENT_DRAFT = Uri.parse(baseUri + "draft");

            BASE_MESSAGE = Uri.parse(baseUri + "base_message");
            CONVERSATION_MESSAGE = Uri.parse(baseUri + "conversation_message");
            SESSION_STORE = Uri.parse(baseUri + "session_store");
            MESSAGE_SNAPSHOT = Uri.parse(baseUri + "message_snapshot");
            ASSIST_INFO = Uri.parse(baseUri + "assist_info");
            CONTENT_POST = Uri.parse(baseUri + "post");

            CONTENT_GROUP_MANAGER_APPLY = Uri.parse(baseUri + "group_manager_apply");
            CONTENT_GROUP_MEMBER_APPLY = Uri.parse(baseUri + "group_member_apply");

            /*
             * launchpad
             */
            CONTENT_LAUNCHPAD_LAYOUT = Uri.parse(baseUri + "launchpad_layout");
            CONTENT_STANDARD_LAUNCHPAD_LAYOUT = Uri.parse(baseUri + "standard_launchpad_layout");
            CONTENT_STANDARD_BANNER = Uri.parse(baseUri + "standard_banner");
            PATH_REFERENCE = Uri.parse(baseUri + "path_reference");
            QRCODE = Uri.parse(baseUri + "qrcode");

            CONTACT = Uri.parse(baseUri + "contact");

            CONTENT_TOPIC_QUERY_FILTER = Uri.parse(baseUri + "topic_query_filter");
            CONTENT_TOPIC_SEND_SCOPE = Uri.parse(baseUri + "topic_send_scope");
            CONTENT_BULLETIN_FILTER_CACHE = Uri.parse(baseUri + "bulletin_filter_cache");


            ACTIVITY = Uri.parse(baseUri + "activity");

            CONTENT_WIFI_SETTING_LIST_CACHE = Uri.parse(baseUri + "wifi_setting_list_cache");
            CONTENT_NEWS_CACHE = Uri.parse(baseUri + "news_cache");

            ACLINK_LOG_CACHE = Uri.parse(baseUri + "aclink_log_cache");
            ACTIVITY_CATEGORY_CACHE = Uri.parse(baseUri + "activity_category_cache");
            SERVICE_ALLIANCE_CACHE = Uri.parse(baseUri + "service_alliance_cache");
            APARTMENT_CACHE = Uri.parse(baseUri + "apartment_cache");
            APPROVAL_CACHE = Uri.parse(baseUri + "approval_cache");
            GROUP_MEMBERS_CACHE = Uri.parse(baseUri + "group_members");
            COMMUNITY_MAP_CACHE = Uri.parse(baseUri + "community_map_cache");
            PUNCH_MONTH_STATUS_CACHE = Uri.parse(baseUri + "punch_month_status_cache");
            PUNCH_DAY_STATUS_CACHE = Uri.parse(baseUri + "punch_day_status_cache");
            WORKFLOW_SEAERCH = Uri.parse(baseUri + "workflow_search");
            ORGANIZATION_CACHE = Uri.parse(baseUri + "organization");
            SCENCE_CONTACT_V2_CACHE = Uri.parse(baseUri + "scene_contact_v2");
            ENTERPRISE_DETAIL_CACHE = Uri.parse(baseUri + "enterprise_detail_cache");
            LAUNCHPAD_OPPUSH_CACHE = Uri.parse(baseUri + "launchpad_oppush");
            LAUNCHPAD_APPS_CACHE = Uri.parse(baseUri + "launchpad_apps");
            LAUNCHPAD_APP_CATEGORY_CACHE = Uri.parse(baseUri + "launchpad_app_category_cache");
            COMMUNITY = Uri.parse(baseUri + "community");
            ADDRESS = Uri.parse(baseUri + "address");
            LAUNCHPAD_MORE_ACTION = Uri.parse(baseUri + "launchpad_more_action");
            COMMUNITY_BIZ = Uri.parse(baseUri + "community_biz");
            AUTH_COMMUNITY_CACHE = Uri.parse(baseUri + "auth_community_cache");
            AUTH_BUILDING_CACHE = Uri.parse(baseUri + "auth_building_cache");
            AUTH_CITY_CACHE = Uri.parse(baseUri + "auth_city_cache");
            STANDARD_BULLETINS_CACHE = Uri.parse(baseUri + "standard_bulletins_cache");
            BULLETIN_CACHE = Uri.parse(baseUri+"bulletin_cache");
            ACCOUNT_ORGANIZATION_CACHE = Uri.parse(baseUri + "account_organization");

            RESOURCE_RESERVE_CARD_EXT_CACHE = Uri.parse(baseUri + "resource_reserve_card_ext_cache");
            SERVICE_ALLIANCE_EXT_CACHE = Uri.parse(baseUri + "service_alliance_ext_cache");
            FLOWCASE_CACHE = Uri.parse(baseUri + "flow_case_cache");
            OA_ASSOCIATES_DYNAMIC_CACHE = Uri.parse(baseUri + "oa_associates_dynamic_cache");

            CONVERSATION_EDIT_TEXT_CACHE = Uri.parse(baseUri + "conversation_edit_text_cache");
            OA_PUNCH_DAY_STATUS_CACHE = Uri.parse(baseUri+"oa_punch_day_status_cache");
            OA_ENTERPRISE_NOTICE_CACHE = Uri.parse(baseUri+"oa_enterprise_notice_cache");
            OA_CONTACTS_CACHE = Uri.parse(baseUri+"oa_contact_cache");
            OA_ORGANIZATION_CACHE = Uri.parse(baseUri+"oa_organization_cache");
            OA_CONTACT_LABEL_CACHE = Uri.parse(baseUri+"oa_contact_label_cache");

            RONGJIANG_USERINFO_CACHE = Uri.parse(baseUri+"rongjiang_userinfo_cache");

            OA_ASSOCIATES_CARD_CACHE = Uri.parse(baseUri + "oa_associates_card_cache");
            SESSION_IDENTIFIER_CACHE = Uri.parse(baseUri+"session_identifier_cache");

            // Path segments and table names are chosen independently, for example "remind_cache"
            // is stored in table_remind; only the ProviderItem pairing in CacheProvider.init links
            // them.
            REMIND_CACHE = Uri.parse(baseUri+"remind_cache");
            REMIND_RED_BADGES = Uri.parse(baseUri+"remind_red_badges_cache");
            REMIND_TRUSTEES = Uri.parse(baseUri+"remind_trustees_cache");
            REMIND_TRUSTEES_ME = Uri.parse(baseUri+"remind_trustees_me_cache");
            REMIND_BROWSING_LOGS = Uri.parse(baseUri+"remind_browsing_logs_cache");
            REMIND_FILTER_SETTINGS = Uri.parse(baseUri+"remind_filter_settings_cache");
            USER_BADGE_COUNTER = Uri.parse(baseUri+"user_badge_counter_cache");
            REMIND_COLLEAGUE_TABLE = Uri.parse(baseUri+"remind_colleague_table_cache");

            // Pairs with table_task and table_task_grouping in CacheProvider.init; a new URI needs
            // a field, a line here and a ProviderItem there before the provider accepts it.
            TASK = Uri.parse(baseUri+"task");
            TASK_GROUPING = Uri.parse(baseUri+"task_grouping");
        }


    }
}
