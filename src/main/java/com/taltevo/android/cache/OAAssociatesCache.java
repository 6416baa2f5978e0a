/*
 * Writes one colleague moment at a time into the cache provider, keyed by the pair of list api key
 * and moment id. The moment is stored whole as JSON in _json, with its id, tag, location, counts
 * and creator details copied into columns of their own. update tries an update first and inserts
 * only when no row matched, so it writes one row per pair.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;

/**
 * The colleague moments of the moments list (table_oa_associates_dynamic), one row a moment under
 * the list request's api key; the moment itself is kept as JSON.
 */
public class OAAssociatesCache {

    public static final String TABLE_NAME = "table_oa_associates_dynamic";
    public static final Uri URI = CacheProvider.CacheUri.OA_ASSOCIATES_DYNAMIC_CACHE;

    private static final String KEY_API_KEY = "api_key";
    private static final String ID = "id";
    private static final String TAG_NAME = "tagName";
    private static final String LOCATION = "location";
    private static final String LIKE_COUNT = "likeCount";
    private static final String COMMENT_COUNT = "commentCount";
    private static final String CREATOR_UID = "creatorUid";
    private static final String CREATOR_DETAIL_ID = "creatorDetailId";
    private static final String CREATOR_NAME = "creatorName";
    private static final String CREATOR_TIME = "creatorTime";
    private static final String CREATOR_AVATAR_URL = "creatorAvatarUrl";
    private static final String KEY_JSON = "_json";

    /** Writes the moment's new state (likes, comments): its row under apiKey is replaced, or added. */
    public static synchronized void update(Context context, MomentDTO dto, String apiKey) {
        // Without an id the row cannot be matched, so nothing is written.
        if (dto == null || dto.getId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(ID, dto.getId());
        values.put(TAG_NAME, dto.getTagName());
        values.put(LOCATION, dto.getLocation());
        values.put(LIKE_COUNT, dto.getLikeCount());
        values.put(COMMENT_COUNT, dto.getCommentCount());
        values.put(CREATOR_UID, dto.getCreatorUid());
        values.put(CREATOR_DETAIL_ID, dto.getCreatorDetailId());
        values.put(CREATOR_NAME, dto.getCreatorName());
        // The moment's create time goes into the creatorTime column.
        values.put(CREATOR_TIME, dto.getCreateTime());
        values.put(CREATOR_AVATAR_URL, dto.getCreatorAvatarUrl());
        values.put(KEY_JSON, GsonHelper.toJson(dto));
        ContentResolver cr = context.getContentResolver();
        String selection = KEY_API_KEY + " = ? AND " + ID + " = ?";
        String[] args = new String[]{apiKey, String.valueOf(dto.getId())};
        // An update count of zero or less means no row existed, so one is inserted; for example, a
        // new like on moment 7 under key k rewrites its existing row rather than adding a second
        // one, and synchronized stops two writers from both inserting.
        if (cr.update(URI, values, selection, args) <= 0) {
            cr.insert(URI, values);
        }
    }
}
