/*
 * Caches forum list pages per api key, one row per post. The row's columns hold the JSON text of
 * single PostDTO fields, plus two view types computed at write time. The FIELDS table maps columns
 * to DTO field names: toValues uses it to split a DTO's JSON tree into columns, build uses it to
 * rebuild a JSON object from a cursor row and parse it back, and PROJECTION is derived from it at
 * class load. update writes pages and queryAll reads them back in insertion order.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.Post;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of the forum lists, cached per list request key (table_post_cache), one row a post.
 * Each post field has its column; a column holds the field's JSON text.
 */
public class PostCache {
    /**
     * Row id; queryAll sorts on it so posts come back in insertion order.
     */
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_POST_ID = "post_id";
    /**
     * The two view types are not in FIELDS: toValues computes them from Post.wrap at write time
     * and build never reads them, so callers reach them only as cursor columns.
     */
    public static final String KEY_CONTENT_VIEW_TYPE = "content_view_type";
    public static final String KEY_EMBED_VIEW_TYPE = "embed_view_type";

    /** Post columns and the PostDTO fields they hold. */
    private static final String[][] FIELDS = {
            {KEY_POST_ID, "id"}, {"parent_post_id", "parentPostId"}, {"forum_id", "forumId"},
            {"community_id", "communityId"}, {"creator_uid", "creatorUid"}, {"crator_display_name", "creatorNickName"},
            {"creator_avatar_uri", "creatorAvatar"}, {"creator_avatar_url", "creatorAvatarUrl"},
            {"creator_admin_flag", "creatorAdminFlag"}, {"creator_tag", "creatorTag"}, {"target_tag", "tag"},
            {"content_category", "contentCategory"}, {"action_category", "actionCategory"},
            {"visible_region_type", "visibleRegionType"}, {"visible_region_id", "visibleRegionId"},
            {"longitude", "longitude"}, {"latitude", "latitude"}, {"subject", "subject"},
            {"content_type", "contentType"}, {"content", "content"}, {"embedded_appid", "embeddedAppId"},
            {"embedded_id", "embeddedId"}, {"embedded_json", "embeddedJson"}, {"is_forwarded", "isForwarded"},
            {"child_count", "childCount"}, {"foward_count", "forwardCount"}, {"like_count", "likeCount"},
            {"dislike_count", "dislikeCount"}, {"update_time", "updateTime"}, {"create_time", "createTime"},
            {"attachments", "attachments"}, {"assigned_flag", "assignedFlag"}, {"forum_name", "forumName"},
            {"like_flag", "likeFlag"}, {"share_url", "shareUrl"}, {"view_type", "viewCount"},
            {"favorite_flag", "favoriteFlag"}, {"floor_number", "floorNumber"}, {"private_flag", "privateFlag"},
            {"media_display_flag", "mediaDisplayFlag"}, {"post_tag_flag", "stickFlag"},
            {"interact_flag", "interactFlag"}, {"content_abstract", "contentAbstract"},
            {"show_creator_org_flag", "showCreatorOrgFlag"}, {"current_org_name", "currentOrgName"},
            {"recommend_flag", "forumEntryId"}, {"cover_url", "coverUrl"}, {"commentdtos", "commentDtos"}
    };

    /**
     * Column list for queries. Indexes 0 to 3 hold _id, the api key and the two view types, and
     * each FIELDS column sits at its FIELDS index plus 4. With the 48 pairs of FIELDS it has 52
     * entries.
     */
    public static final String[] PROJECTION;

    static {
        PROJECTION = new String[FIELDS.length + 4];
        PROJECTION[0] = KEY_MAIN_ID;
        PROJECTION[1] = KEY_API_KEY;
        PROJECTION[2] = KEY_CONTENT_VIEW_TYPE;
        PROJECTION[3] = KEY_EMBED_VIEW_TYPE;
        for (int i = 0; i < FIELDS.length; i++) {
            PROJECTION[i + 4] = FIELDS[i][0];
        }
    }

    /** The post of the cursor's current row. */
    public static Post build(Cursor cursor) {
        JsonObject json = new JsonObject();
        for (String[] field : FIELDS) {
            // A column absent from the cursor or null in the row is skipped, leaving the DTO field
            // at its default; this lets build run on a cursor with a shorter projection.
            int index = cursor.getColumnIndex(field[0]);
            String text = index < 0 ? null : cursor.getString(index);
            if (text != null) {
                // Each cell holds JSON text and is parsed back into an element. A subject stored
                // as "Hi" with its quotes becomes the string Hi again, and a count stored as 3
                // becomes the number 3.
                json.add(field[1], JsonParser.parseString(text));
            }
        }
        // The object is rebuilt under the JSON names toValues read from the same FIELDS table, so
        // any change to a field name must be made in FIELDS for both directions.
        return Post.wrap(GsonHelper.fromJson(json.toString(), PostDTO.class));
    }

    public static long getPostId(Cursor cursor) {
        int index = cursor.getColumnIndex(KEY_POST_ID);
        // Returns 0 when the column isn't in the projection or the row has no post id.
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    public static List<Post> queryAll(Context context, String apiKey) {
        List<Post> posts = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_POST, PROJECTION,
                    KEY_API_KEY + " = ?", new String[]{String.valueOf(apiKey)}, KEY_MAIN_ID);
            while (cursor != null && cursor.moveToNext()) {
                posts.add(build(cursor));
            }
        } finally {
            Utils.close(cursor);
        }
        return posts;
    }

    /** Stores a page of a list: the first page (clear) replaces what the key held, later pages are appended. */
    public static synchronized void update(Context context, String apiKey, List<PostDTO> posts, boolean clear) {
        ContentResolver resolver = context.getContentResolver();
        if (clear) {
            // Only a clear call deletes. Otherwise the page is appended after the rows already
            // held, so storing the same page twice without clear keeps it twice.
            resolver.delete(CacheProvider.CacheUri.CONTENT_POST, KEY_API_KEY + " = ?", new String[]{String.valueOf(apiKey)});
        }
        // An empty or null page still clears the key when clear is set.
        if (posts == null || posts.isEmpty()) {
            return;
        }
        ContentValues[] rows = new ContentValues[posts.size()];
        for (int i = 0; i < posts.size(); i++) {
            rows[i] = toValues(apiKey, posts.get(i));
        }
        resolver.bulkInsert(CacheProvider.CacheUri.CONTENT_POST, rows);
    }

    private static ContentValues toValues(String apiKey, PostDTO dto) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, apiKey);
        Post post = Post.wrap(dto);
        cv.put(KEY_CONTENT_VIEW_TYPE, post.getContentViewType());
        cv.put(KEY_EMBED_VIEW_TYPE, post.getEmbedViewType());
        // The DTO becomes a JSON tree once, and each mapped field is stored as the text of its
        // JSON value; fields absent or JSON null leave their column unset.
        JsonObject json = GsonHelper.newGson().toJsonTree(dto).getAsJsonObject();
        for (String[] field : FIELDS) {
            JsonElement value = json.get(field[1]);
            if (value != null && !value.isJsonNull()) {
                cv.put(field[0], value.toString());
            }
        }
        return cv;
    }
}
