/*
 * Keeps the app's cache in one SQLite file, taltevo.db, shared through a lazily created helper.
 * createTables declares the whole schema; every inline statement uses IF NOT EXISTS, so running it
 * again only adds what is missing. When the stored version is lower than DATABASE_VERSION, the
 * listed keep tables are renamed with a leading underscore and everything else is dropped. The
 * schema is then recreated, the overlapping columns are copied back, and the underscore copies are
 * removed. A downgrade drops everything and rebuilds the tables empty.
 */
package com.taltevo.android.cache.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.CommunityBizCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.LaunchPadAppCategoryCache;
import com.taltevo.android.cache.LaunchPadMoreActionCache;
import com.taltevo.android.cache.LaunchPadOPPushCache;
import com.taltevo.android.cache.TaskCache;
import com.taltevo.android.cache.TaskGroupingCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;

import java.util.ArrayList;

/**
 * The constructor is private, so instances come only from getInstance. The framework calls
 * onCreate for a new file, and onUpgrade or onDowngrade when the stored version differs from
 * DATABASE_VERSION. All three end by running createTables.
 */
public class CacheDBHelper extends SQLiteOpenHelper {
    private static final String TAG = CacheDBHelper.class.getSimpleName();

    /**
     * Read and written only inside the two static synchronized methods, so the class lock guards
     * it.
     */
    private static CacheDBHelper mInstance = null;
    /**
     * Raising this number makes the next open run onUpgrade. That drops and recreates every table
     * not in keepTables, so their cached rows are lost. Lowering it runs onDowngrade, which
     * empties everything.
     */
    public static final int DATABASE_VERSION = 138;
    // database name
    private static final String DATABASE_NAME_TALTEVO = "taltevo.db";

    /**
     * Name of the column that scopes rows to a signed-in account. Most tables created here declare
     * it, and the neighbor group index is built on it.
     */
    public static final String KEY_LOGIN_ACCOUNT = "login_account";
    /**
     * Name of the table_version column that most tables in createTables declare.
     */
    public static final String KEY_TABLE_VERSION = "table_version";

    /**
     * Only three table names live here; createTables and keepTables write the rest as literals.
     * Renaming a table therefore means changing each literal that spells it, for example
     * table_group_member_apply, which createTables writes out by hand.
     */
    public static final class TableNames {
        public static final String TABLE_GROUP_MANAGER_APPLY = "table_group_manager_apply";
        public static final String TABLE_GROUP_MEMBER_APPLY = "table_group_member_apply";
        public static final String TABLE_NEIGHBOR_GROUP = "table_neighbor_group";
    }

    /**
     * The null CursorFactory makes queries return the framework's default cursor type.
     */
    private CacheDBHelper(Context context) {
        super(context, DATABASE_NAME_TALTEVO, null, DATABASE_VERSION);
    }

    /**
     * Only the Context passed on the first call is kept; later calls ignore their argument and
     * return the same helper.
     */
    public static synchronized CacheDBHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new CacheDBHelper(ctx);
        }
        return mInstance;
    }

    /**
     * close database
     */
    public synchronized static void destroyInstance() {
        // mInstance is left set after closing, so a later getInstance returns this same helper.
        // SQLiteOpenHelper reopens the file on the next getReadableDatabase or getWritableDatabase
        // call.
        if (mInstance != null) {
            mInstance.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new file has no rows to carry over, so building the schema is all that is needed.
        ELog.d(TAG,"onCreate");
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The order matters. Renaming first lets the keep tables escape dropUnkeepTable, which
        // skips names starting with "_". createTables must run before insertDatas so the target
        // tables exist with the new columns. The temporary copies can only be removed after the
        // copy is done.
        if (oldVersion < newVersion) {
            // 移动旧表
            createTemporaryTables(db);
            // 删除被保留的对应的表
            dropUnkeepTable(db);
            // 创建表
            createTables(db);
            // 插入数据
            insertDatas(db);
            // 删除临时表
            deleteTemTables(db);
        } else {
            // IF NOT EXISTS makes this add only missing tables and indexes, and existing rows stay
            // untouched.
            createTables(db);
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Unlike onUpgrade, nothing is kept here: the keep tables are dropped too, so every cached
        // row is lost.
        clearAllTableInfo(db);
        createTables(db);
    }

    // 升级时需要保留数据的表
    private static String[] keepTables = {
            TableNames.TABLE_GROUP_MANAGER_APPLY,
            "table_conversation_message",
            "table_session_store",
            "table_message_snapshot",
            "table_base_message",
            "table_assist_info", "table_path_config"
    };

    /**
     * Pairs each name in keepTables with the "_"-prefixed copy made by createTemporaryTables. That
     * prefix must match the one used there and in deleteTemTables.
     */
    private void insertDatas(SQLiteDatabase db) {
        for (String table : keepTables) {
            insertDatas(db, table, "_" + table);
        }
    }

    /**
     * 将临时表中的内容插回原表
     * @param origin 要保留内容的表
     * @param temp origin的临时表
     */
    private void insertDatas(SQLiteDatabase db, String origin, String temp) {
        ArrayList<String> tempTableColumns = getColumnNames(db, temp);
        ArrayList<String> originTableColumns = getColumnNames(db, origin);
        // An empty list means the table was absent before the upgrade, so there is nothing to copy
        // and the fresh table stays empty.
        if (tempTableColumns == null || tempTableColumns.isEmpty()) {
            return;
        }
        // Keeps only the columns present in both tables, in the temp table's order. For example,
        // if the temp table has _id, login_account, json, old_col and the new table has _id,
        // login_account, table_version, json, the result is _id, login_account, json. Columns
        // dropped from the schema are discarded, and new ones are left to their default or NULL.
        tempTableColumns.retainAll(originTableColumns);
        StringBuffer sb = new StringBuffer();
        for (String columnsName : tempTableColumns) {
            sb.append(columnsName).append(",");
        }
        // Removes the comma left after the last name, turning "_id,login_account,json," into
        // "_id,login_account,json".
        if (sb.lastIndexOf(",") == (sb.length() - 1)) {
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        String columnsStr = sb.toString();
        //插入原表
        String insertSql = "INSERT INTO " + origin + "(" + columnsStr + ") SELECT " +
                columnsStr + " FROM " + temp;
        // Copies every row in a single statement. _id is one of the shared columns, so rows keep
        // their original ids in the new table.
        db.execSQL(insertSql);
    }

    /**
     * 删除不需要保留的table表
     */
    private void dropUnkeepTable(SQLiteDatabase db) {
        // Collects the DROP statements first and runs them only after the cursor over
        // sqlite_master is closed. This way the catalog is not changed while it is still being
        // read.
        String[] sqls = null;
        String sql = "SELECT type,name FROM sqlite_master";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            // The array is sized to every catalog entry, including the skipped ones, so its tail
            // stays null. The null check before execSQL handles that.
            sqls = new String[cursor.getCount()];

            int index = 0;
            String type;
            String name;
            String dropSql;
            while (cursor.moveToNext()) {
                type = cursor.getString(0);
                name = cursor.getString(1);
                // "_" names are the keep-table copies made just before, and the two system tables
                // are managed by SQLite and Android themselves.
                if (name.startsWith("_") || name.equals("android_metadata") || name.equals("sqlite_sequence")) {
                    continue;
                }
                // type can be table, index, view or trigger, so each kind gets its matching DROP.
                // IF EXISTS covers indexes already gone with their table. Renaming a table does
                // not rename its indexes: conversation_message_index still sits on
                // _table_conversation_message under its old name. It is dropped here, which frees
                // the name so createTables can build it on the new table.
                dropSql = String.format("DROP %s IF EXISTS %s", type, name);
                sqls[index] = dropSql;
                index++;
            }
        }
        // The cursor is released before any DROP runs.
        Utils.close(cursor);
        if (sqls != null) {
            for (String dropSql : sqls) {
                // Skips the null slots left by the skipped catalog entries.
                if (dropSql != null) {
                    db.execSQL(dropSql);
                }
            }
        }
    }

    /**
     * Public and idempotent for every inline statement. The SQL_CREATE_TABLE strings from the
     * cache classes run in the same sequence. Any table or index added to the schema goes here,
     * and it must be listed in keepTables if its rows should survive an upgrade.
     */
    public void createTables(SQLiteDatabase db) {
        // 群组
        String sql = "create table if not exists " + TableNames.TABLE_NEIGHBOR_GROUP + " (";
        // SQLite accepts any declared type name and maps bigint, integer and int all to INTEGER
        // affinity. The mix of type spellings across these tables stores values the same way.
        sql += "_id integer primary key autoincrement, group_id bigint, owning_forum_id bigint, name text, alias text, avatar text, avatar_url  text, description text, creator_uid bigint, create_time text, " +
                "private_flag integer, join_policy integer, member_count bigint, tag text, category_id bigint, category_name text, member_of integer default 0, member_status integer, " +
                "member_nick_name text, member_role bigint, phone_private_flag integer, mute_notification_flag integer, member_group_privileges text, member_forum_privileges text," +
                " discriminator text, is_name_empty_before integer, org_id bigint, group_info text, discussion_group_type integer, group_top_members text, crowd_id bigint, login_account bigint, table_version integer); ";
        db.execSQL(sql);

        // Speeds up queries that filter neighbor groups by login_account.
        sql = "CREATE INDEX IF NOT EXISTS neighbor_account_index on " + TableNames.TABLE_NEIGHBOR_GROUP + "(" +
                KEY_LOGIN_ACCOUNT + ");";
        db.execSQL(sql);

        // table_base_message is in keepTables, so rows that share column names with a new version
        // of it are copied across upgrades.
        sql = "create table if not exists table_base_message ( _id integer primary key autoincrement, login_account bigint, table_version integer, app_id bigint, message_sequence bigint, " +
                "store_sequence bigint, json text );";
        db.execSQL(sql);

        // Every post field is a separate column; on upgrade this table is dropped and recreated
        // empty, not migrated.
        sql = "create table if not exists table_post_cache (_id integer primary key autoincrement, api_key text, post_id bigint, parent_post_id bigint, forum_id bigint, community_id bigint, " +
                "creator_uid bigint, crator_display_name text, creator_avatar_uri text, creator_avatar_url text, creator_admin_flag integer, creator_tag text, target_tag text, content_category bigint, " +
                "action_category bigint, visible_region_type integer, visible_region_id bigint, longitude text, latitude text, subject text, content_type bigint, content text, embedded_appid bigint, " +
                "embedded_id bigint, embedded_json text, is_forwarded integer, child_count integer, foward_count integer, like_count bigint, dislike_count bigint, update_time text, create_time text, " +
                "attachments text, assigned_flag integer, forum_name text, like_flag integer, share_url text, view_type bigint, content_view_type int, embed_view_type int, favorite_flag int, floor_number bigint, " +
                "private_flag integer, media_display_flag integer, post_tag_flag text, interact_flag int, content_abstract text, show_creator_org_flag integer, " +
                "current_org_name text, recommend_flag integer, cover_url text, commentdtos text, login_account bigint, table_version integer); ";
        db.execSQL(sql);

        // 聊天成员管理表
        sql = "create table if not exists " + TableNames.TABLE_GROUP_MANAGER_APPLY + " (";
        // Its name comes from TableNames and it is listed in keepTables, so its rows survive
        // upgrades.
        sql += "_id integer primary key autoincrement, op_request_id bigint, group_id bigint, group_name text, requestor_uid bigint, requestor_name text, requestor_avatar text, requestor_avatar_url text, "
                + "requestor_comment text, operation_type text, status text, operator_uid bigint, process_message text, create_time text, process_time text, login_account bigint, table_version integer); ";
        db.execSQL(sql);

        // 聊天成员申请表
        sql = "create table if not exists table_group_member_apply (_id integer primary key autoincrement, id bigint, group_id bigint, group_name text, member_type text, member_id bigint, member_role bigint, member_nickname text, " +
                "member_avatar text, member_avatar_url text, member_status int, inviter_uid bigint, inviter_nickname text, inviter_avatar text, inviter_avatar_url text, invite_time bigint, " +
                "create_time bigint, approve_time bigint, phone_private_flag int, cell_phone text, mute_notification_flag int, login_account bigint, table_version integer); ";
        // Built from a literal name, not TableNames.TABLE_GROUP_MEMBER_APPLY; it is not in
        // keepTables and is rebuilt empty on upgrade.
        db.execSQL(sql);

        //消息已离线转在线后，在线的message
        String sql1 = "create table if not exists table_conversation_message ( _id integer primary key autoincrement, login_account bigint, table_version integer, session_identifier text, sender bigint, " +
                "body_type text, message_sequence bigint, store_sequence bigint, create_time bigint, is_remote integer, state integer, is_read integer, json text );";
        // Kept across upgrades; the message itself is stored as json, with only the fields needed
        // for filtering and ordering in their own columns.
        db.execSQL(sql1);

        // The composite index helps lookups by login_account alone, or by login_account together
        // with session_identifier.
        sql = "CREATE INDEX IF NOT EXISTS conversation_message_index on table_conversation_message(" +
                "login_account," +  //0
                "session_identifier" +  //1
                ");";
        db.execSQL(sql);

        // 会话store表
        String sql2 = "create table if not exists table_session_store ( _id integer primary key autoincrement, login_account bigint, table_version integer, session_identifier text, json text );";
        // Kept across upgrades; each session's state is a json blob keyed by login_account and
        // session_identifier.
        db.execSQL(sql2);

        sql = "CREATE INDEX IF NOT EXISTS session_store_index on table_session_store(" +
                "login_account," +  //0
                "session_identifier" +  //1
                ");";
        db.execSQL(sql);

        // messagesnapshot
        String sql3 = "create table if not exists table_message_snapshot ( _id integer primary key autoincrement, login_account bigint, table_version integer, title text, content text, state integer, icon text, " +
                "icon_background integer, unread_count integer, time bigint, weight integer, type integer, key text, object text, peer_channel_token bigint, is_mute int, message_type text, category_id " +
                "bigint, edit_cache text, edit_cache_time bigint, hot_line_conversation_id text, hot_line_is_server int  );";
        // Kept across upgrades. Extra columns added here later are left NULL for copied rows,
        // because insertDatas copies only the shared columns.
        db.execSQL(sql3);

        // Serves lookups that narrow by account, then type, then key, and any prefix of that
        // order.
        sql = "CREATE INDEX IF NOT EXISTS message_snapshot_index on table_message_snapshot(" +
                "login_account," +  //0
                "type," +  //1
                "key" +  //2
                ");";
        db.execSQL(sql);

        String sql7 = "create table if not exists table_assist_info ( _id integer primary key autoincrement, login_account bigint, table_version integer, short_key text, session_identifier text, tag_key text, tag_value text );";
        // Kept across upgrades; two indexes follow because rows are looked up either by short_key
        // or by session_identifier within an account.
        db.execSQL(sql7);

        sql7 = "CREATE INDEX IF NOT EXISTS assist_info_index on table_assist_info(" +
                "login_account," + //0
                "short_key" +	 //1
                ");";
        db.execSQL(sql7);

        // A second index is needed because an index on login_account and short_key cannot serve a
        // filter on session_identifier.
        String sql10 = "CREATE INDEX IF NOT EXISTS assist_info_index2 on table_assist_info(" +
                "login_account," + //0
                "session_identifier" + //1
                ");";
        db.execSQL(sql10);

        // launchpad
        String sql4 = "create table if not exists table_standard_launchpad_layout (_id integer primary key autoincrement, cache_key text, layout_id bigint, version_code bigint, group_json text," +
                " display_name text, bg_color text, type integer, login_account bigint, table_version integer);";
        // Not kept, so launchpad layouts are fetched again after an upgrade.
        db.execSQL(sql4);

        // Indexed on layout_id alone, without login_account, unlike most indexes here.
        String sql5 = "CREATE INDEX IF NOT EXISTS layout_name_index on table_standard_launchpad_layout(" +
                "layout_id);";
        db.execSQL(sql5);

        // path config
        String sql9 = "create table if not exists table_path_config ( _id integer primary key autoincrement, " +
                "namespace text, type integer, version integer, path text, name text, icon text, remark text, login_account integer, table_version integer );";
        // login_account is declared integer here rather than bigint; both give INTEGER affinity,
        // so stored values are the same. The table is in keepTables.
        db.execSQL(sql9);

        String sql8 = "CREATE TABLE IF NOT EXISTS table_qrcode(_id integer primary key autoincrement, qrid text, logoUri text, logoUrl text, description text, expireTime bigint, " +
                "actionType text, actionData text, status text, createTime bigint, url text, login_account bigint, table_version integer);";
        // Column names here use camelCase, so queries must match this spelling exactly.
        db.execSQL(sql8);

        sql9 = "CREATE TABLE IF NOT EXISTS table_contact(_id integer primary key autoincrement, id bigint, user_id bigint, detail_id bigint, api_key text, section text, order_key text, avatar text, " +
                "display_name text, subname text, description text, phone text, job_position text, visiable_flag integer, contact_json text, login_account bigint, table_version integer); ";
        // Reuses the sql9 variable; the path config statement has already run, so overwriting it
        // is harmless.
        db.execSQL(sql9);

        // 信息 查询Topic
        sql = "create table if not exists table_topic_query_filter (_id integer primary key autoincrement, id bigint, parent_id bigint, name text, description text, avatar text, " +
                "avatar_url text, action_url text, default_flag integer, leaf_flag integer, scene_token text, login_account bigint, table_version integer); ";
        db.execSQL(sql);

        // 信息 发送Topic
        sql = "create table if not exists table_topic_send_scope (_id integer primary key autoincrement, id bigint, parent_id bigint, name text, avatar text, avatar_url text, description text, scene_token text, " +
                "forum_id bigint, target_tag text, leaf_flag integer, login_account bigint, table_version integer); ";
        db.execSQL(sql);

        //公告 构造板块筛选条件
        String sql6 = "create table if not exists table_bulletin_filter_cache (_id integer primary key autoincrement, api_key text, id bigint, name text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql6);

        // 活动
        sql = "create table if not exists table_activity (_id integer primary key autoincrement, api_key text, json text, activity_id bigint, post_id bigint, login_account bigint, table_version integer);";
        db.execSQL(sql);

        sql = "create table if not exists table_wifi_setting_list_cache (_id integer primary key autoincrement, id bigint, owner_type text, owner_id bigint, ssid text, creator_uid bigint, " +
                "delete_uid bigint, key_create_time bigint, login_account bigint, table_version integer);";
        db.execSQL(sql);

        // 新闻
        sql = "create table if not exists table_news_cache (_id integer primary key autoincrement, api_key text, tag text, token text, title text, release_time text, author text, source text, " +
                "cover_url text, content_abstract text, like_count integer, child_count integer, top_flag integer, like_flag integer, source_url text, content_url text, content text, view_count integer, " +
                "comment_flag integer, login_account bigint, table_version integer); ";
        db.execSQL(sql);

        sql = "create table if not exists table_aclink_log (_id integer primary key autoincrement, user_id bigint, door_id bigint, key_id bigint, auth_id bigint, namespace_id integer, log_time bigint, " +
                "event_type bigint, remark text, login_account bigint, table_version integer);";
        db.execSQL(sql);

        sql = "create table if not exists table_activity_category (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql);

        sql = "create table if not exists table_service_alliance (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql);

        sql = "create table if not exists table_apartment (_id integer primary key autoincrement, api_key text, json text, keyword text, login_account bigint, table_version integer);";
        db.execSQL(sql);

        sql = "create table if not exists table_approval (_id integer primary key autoincrement, api_key text, template_json text, form_values_json text, login_account bigint, table_version integer);";
        db.execSQL(sql);

        sql = "create table if not exists table_map (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql);

        sql = "create table if not exists table_punch_month_status (_id integer primary key autoincrement, year integer, month integer, json_status text, login_account bigint, " +
                "table_version integer); ";
        db.execSQL(sql);

        sql = "create table if not exists table_punch_day_status (_id integer primary key autoincrement, year integer, month integer, day integer, json_status text, login_account bigint, " +
                "table_version integer); ";
        db.execSQL(sql);

        sql = "create table if not exists table_group_members (_id integer primary key autoincrement, api_key text, member_id bigint, member_nickname text, member_json text, login_account bigint, " +
                "table_version integer); ";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS table_organization(_id integer primary key autoincrement, _organization_id bigint, _organization_name text, _parent_id bigint, _parent_name text, _path text, " +
                "_level int, _organization_type text, _description text, _json text, login_account bigint, table_version integer); ";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS table_scene_contact_v2(_id integer primary key autoincrement, " +
                "_user_id bigint, " +  // 1
                "_detail_id bigint, " + //2
                "_contact_avatar text, " + //3
                "_enterprise_name text, " + //4
                "_contact_name text, " + //5
                "_contact_english_name text, " + //6
                "_target_type integer, " + //7
                "_gender integer, " + //8
                "_job_position text, " + //9
                "_departments text, " + //10
                "_contact_token text, " + //11
                "_email text, " + //12
                "_work_email text, " +  //13
                "_organization_id bigint," +  //14
                "_json text, " + //15
                "login_account bigint, " + //16
                "table_version integer); ";
        db.execSQL(sql);

        sql = "create table if not exists table_workflow_search (_id integer primary key autoincrement, json text, login_account bigint, table_version integer); ";
        db.execSQL(sql);

        sql = "create table if not exists table_enterprise (_id integer primary key autoincrement, api_key text, json text, keyword text, buildingName text, login_account bigint, table_version integer);";
        db.execSQL(sql);

        // These cache classes supply their own CREATE statements. Their tables follow the same
        // upgrade rule as the rest: dropped and rebuilt unless named in keepTables.
        db.execSQL(LaunchPadOPPushCache.SQL_CREATE_TABLE);
        // 小区
        db.execSQL(CommunityCache.SQL_CREATE_TABLE);

        db.execSQL(AddressCache.SQL_CREATE_TABLE);

        String sql11 = "create table if not exists table_launchpad_apps (_id integer primary key autoincrement, cache_key text, item_id bigint, app_id bigint, " +
                "name text, icon_url text, client_handler_type int, module_id bigint, router text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql11);

        String sql12 = "create table if not exists table_standard_banners (_id integer primary key autoincrement, cache_key text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql12);

        //更多的缓存表
        db.execSQL(LaunchPadMoreActionCache.SQL_CREATE_TABLE);

        db.execSQL(CommunityBizCache.SQL_CREATE_TABLE);

        db.execSQL(LaunchPadAppCategoryCache.SQL_CREATE_TABLE);

        String sql14 = "create table if not exists table_auth_community (_id integer primary key autoincrement, api_key text, json text, keyword text, communityName text, capital_pinyin text, login_account bigint, table_version integer);";
        db.execSQL(sql14);
        String sql15 = "create table if not exists table_auth_building (_id integer primary key autoincrement, api_key text, json text, keyword text, buildingName text, login_account bigint, table_version integer);";
        db.execSQL(sql15);
        String sql16 = "create table if not exists table_auth_city (_id integer primary key autoincrement, api_key text, json text, region_name text, pinyin_name text, login_account bigint, table_version integer);";
        db.execSQL(sql16);

        // 公告
        String sql17 = "create table if not exists table_standard_bulletins (_id integer primary key autoincrement, cache_key text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql17);

        // 公告列表
        String sql18 = "create table if not exists table_bulletin_cache (_id integer primary key autoincrement, api_key text, bulletin_id bigint, bulletin_uuid bigint, creator_uid bigint, community_id bigint, json text, login_account bigint, table_version integer); ";
        db.execSQL(sql18);

        // 企业通讯录上次获取的数据
        String sql19 = "CREATE TABLE IF NOT EXISTS table_account_organization(_id integer primary key autoincrement, _api_key text, _organization_id bigint, _organization_name text, _parent_id bigint, _parent_name text, _organization_type text, _member_status bigint, _status bigint, _json text, login_account bigint, table_version integer); ";
        db.execSQL(sql19);

        String sql21 = "create table if not exists table_resource_reserve_card_ext_cache (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql21);

        String sql22 = "create table if not exists table_service_alliance_ext_cache (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql22);

        String sql23 = "create table if not exists table_flow_cases_cache (_id integer primary key autoincrement, api_key text, flow_case_id bigint, json text, login_account bigint, table_version integer); ";
        db.execSQL(sql23);

        String sql25 = "create table if not exists table_oa_associates_dynamic (_id integer primary key autoincrement, api_key text, id bigint, content text, contentType text, tagId integer, tagName text, scopes text, longitude text, latitude text, " +
                "location text, likeCount integer, commentCount integer, creatorUid bigint, creatorDetailId bigint, creatorName text, creatorTime bigint, creatorAvatarUrl text, attachments text, " +
                "comments text, favourites text, _json text, login_account bigint, table_version integer); ";
        db.execSQL(sql25);

        String sql26 = "create table if not exists table_conversation_edit_cache (_id integer primary key autoincrement, identifier text, edit_text text, edit_text_time bigint, login_account bigint, table_version integer); ";
        db.execSQL(sql26);

        String sql27 = "create table if not exists table_oa_punch_day_status (id integer primary key autoincrement, api_key text, year integer, month integer, day integer, punchDate bigint, expiryTime bigint, punchTimesPerDay integer, punchType integer, punchIntervalNo integer, " +
                "punchNormalTime bigint, clockStatus integer, intervals text, statusList text, namespace bigint, organizationId bigint, _json text, login_account bigint, table_version integer); ";
        // Declares its autoincrement key as id, not _id, so code expecting an _id column will not
        // find one in this table.
        db.execSQL(sql27);

        String sql28 = "create table if not exists table_oa_enterprise_notice (_id integer primary key autoincrement, api_key text, id bigint, title text, summary text, content text, createTime bitint, " +
                "publisher text, secretFlag integer, status integer, readFlag integer, _json text, login_account bigint, table_version integer); ";
        db.execSQL(sql28);

        String sql29 = "create table if not exists table_oa_contact (_id integer primary key autoincrement, _organizationId bigint, _json text, detailId bigint, topOrganizationId bigint, topOrganizationName text, " +
                "targetType text, targetId int, contactName text, contactToken text, initial text, avatar text, departmentName text, departmentId bigint, fullDepartmentName text, login_account bigint, table_version integer); ";
        db.execSQL(sql29);

        String sql30 = "create table if not exists table_oa_organization (_id integer primary key autoincrement, _organization_id bigint, _json text, id bigint, parent_id bigint, parent_name text, name text, " +
                "path text, level int, organization_type text, description text, isMine int, login_account bigint, table_version integer); ";
        db.execSQL(sql30);

        String sql31 = "create table if not exists table_oa_contact_label (_id integer primary key autoincrement, _organizationId bigint, _json text, id bigint, groupId bigint, name text, " +
                "members text, keyIsMine int, login_account bigint, table_version integer); ";
        db.execSQL(sql31);

        String sql32 = "create table if not exists table_rongjiang_userinfo (_id integer primary key autoincrement, user_name text, auth_type text, project_id bigint, project_name text, project_alias_name text, login_account bigint, table_version integer);";
        db.execSQL(sql32);

        // The task table's schema comes from TaskCache.SQL_CREATE_TABLE instead of a literal here.
        String sql33 = TaskCache.SQL_CREATE_TABLE;
        db.execSQL(sql33);

        String sql34 = "create table if not exists table_oa_associates_card (_id integer primary key autoincrement, api_key text, _json text, login_account bigint, table_version integer); ";
        db.execSQL(sql34);

        //会话ID 缓存表
        String sql35 = "create table if not exists table_session_identifier_cache (_id integer primary key autoincrement, identifier text, hot_line_conversation_id text, hot_line_is_server int, login_account bigint, table_version integer); ";
        // Holds identifier and hot-line fields per account; it is not kept and is rebuilt empty on
        // upgrade.
        db.execSQL(sql35);

        String sql36 = TaskGroupingCache.SQL_CREATE_TABLE;
        db.execSQL(sql36);

        // 消息提醒
        String sql37 = "create table if not exists table_remind (_id integer primary key autoincrement, api_key text, json text, remind_id bigint, remind_identifier text, login_account bigint, table_version integer);";
        db.execSQL(sql37);

        String sql38 = "create table if not exists table_remind_red_badges (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql38);

        String sql39 = "create table if not exists table_remind_trustees (_id integer primary key autoincrement, api_key text, json text, target_detail_id bigint, login_account bigint, table_version integer);";
        db.execSQL(sql39);

        String sql40 = "create table if not exists table_remind_me_trustees (_id integer primary key autoincrement, api_key text, json text, target_detail_id bigint, login_account bigint, table_version integer);";
        db.execSQL(sql40);

        String sql41 = "create table if not exists table_remind_browsing_logs (_id integer primary key autoincrement, api_key text, json text, log_id bigint, login_account bigint, table_version integer);";
        db.execSQL(sql41);

        String sql42 = "create table if not exists table_remind_filter_settings (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql42);

        String sql43 = "create table if not exists table_user_badge_counter (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";
        db.execSQL(sql43);

        String sql44 = "create table if not exists table_remind_colleague_table (_id integer primary key autoincrement, api_key text, json text, login_account bigint, table_version integer);";
        // The last table created. A new table appended below it is created on fresh installs and,
        // through onUpgrade's createTables call, on upgrades.
        db.execSQL(sql44);

    }

    /**
     * delete all tables and data
     */
    public void  clearAllTableInfo(SQLiteDatabase db) {
        // remove databases and tables
        String[] sqls = null;
        // Same catalog walk as dropUnkeepTable, but "_" names are not skipped, so leftover
        // temporary copies are dropped as well.
        String sql = "SELECT type,name FROM sqlite_master";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            // Sized to all catalog rows, so the two skipped system tables leave null slots at the
            // end.
            sqls = new String[cursor.getCount()];

            int index = 0;
            String type;
            String name;
            String dropSql;
            while (cursor.moveToNext()) {
                type = cursor.getString(0);
                name = cursor.getString(1);

                // 不删除android_metadata/sqlite_sequence表
                if (name.equals("android_metadata") || name.equals("sqlite_sequence")) {
                    // These two belong to Android and SQLite, and removing them would disturb
                    // locale metadata and AUTOINCREMENT bookkeeping.
                    continue;
                }

                dropSql = String.format("DROP %s IF EXISTS %s", type, name);

                sqls[index] = dropSql;
                index++;
            }
        }
        // The cursor is closed before the collected drops run, so sqlite_master is not changed
        // while it is still being read.
        Utils.close(cursor);
        if (sqls != null) {
            for (String dropSql : sqls) {
                if (dropSql != null) {
                    // Only filled slots run; the trailing nulls from skipped entries are passed
                    // over.
                    db.execSQL(dropSql);
                }
            }
        }
    }

    /**
     * Renames only the keep tables that actually exist. A table introduced after the stored
     * version gets no temp copy, and insertDatas later finds no columns for it and skips it.
     */
    private void createTemporaryTables(SQLiteDatabase db) {
        for (String table : keepTables) {
            // The table name is joined straight into the query text; the names come only from
            // keepTables.
            String tempSql = "SELECT type,name FROM sqlite_master where type='table' AND name='" + table + "'";
            Cursor cursor = db.rawQuery(tempSql, null);
            if (cursor != null && cursor.getCount() != 0) {
                // After this, table_session_store lives on as _table_session_store, which
                // dropUnkeepTable leaves alone because of the leading underscore.
                db.execSQL("ALTER TABLE " + table + " RENAME TO _" + table);
            }
            Utils.close(cursor);
        }
    }

    /**
     * Returns an empty list when there is no cursor or the table has no columns, and null when the
     * result has no "name" column. If an exception occurs, it returns the names collected up to
     * that point.
     */
    protected ArrayList<String> getColumnNames(SQLiteDatabase db, String tabName) {
        ArrayList<String> tableColumns = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tabName + ")", null);
            if (cursor == null) {
                return tableColumns;
            }
            int columnIndex = cursor.getColumnIndex("name");
            // Callers must handle null here as well as an empty list.
            if (-1 == columnIndex) {
                return null;
            }
            String columnName;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                columnName = cursor.getString(columnIndex);
                tableColumns.add(columnName);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return tableColumns;
        } finally {
            // Runs on every exit path, including the early returns inside the try block.
            Utils.close(cursor);
        }
        return tableColumns;
    }

    /**
     * 删除临时表
     */
    private void deleteTemTables(SQLiteDatabase db) {
        // IF EXISTS is needed because a keep table absent before the upgrade never got an
        // underscore copy.
        for (String table : keepTables) {
            db.execSQL("DROP TABLE IF EXISTS _" + table);
        }
    }

}
