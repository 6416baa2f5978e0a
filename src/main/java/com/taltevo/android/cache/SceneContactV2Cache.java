/*
 * Stores contact cards as JSON in the SCENCE_CONTACT_V2_CACHE table, scoped to the logged-in uid
 * from UserInfoCache. The detail id and user id sit in their own columns so either can be looked
 * up. Both lookups go through first with a two-placeholder selection, and updateByDetailId
 * replaces one card per uid and detail id.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

/**
 * The contact cards the app fetched (table_scene_contact_v2), by member detail id and user id.
 */
public class SceneContactV2Cache {

    public static SceneContactV2DTO queryByDetailId(Context context, Long detailId) {
        // The placeholders must stay in the order login_account then id, because first binds the
        // uid first and the id second.
        return first(context, "login_account=? AND _detail_id=?", detailId);
    }

    public static SceneContactV2DTO queryByUserId(Context context, Long userId) {
        return first(context, "login_account=? AND _user_id=?", userId);
    }

    /** Replaces the card of the contact's detail id. */
    public static synchronized void updateByDetailId(Context context, SceneContactV2DTO dto) {
        // A null DTO is ignored; nothing is deleted.
        if (dto == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // The delete is scoped to the current uid, so another account's copy of the same detail id
        // stays untouched.
        resolver.delete(CacheProvider.CacheUri.SCENCE_CONTACT_V2_CACHE, "login_account=? AND _detail_id=?",
                new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(dto.getDetailId())});
        ContentValues values = new ContentValues();
        values.put("_user_id", dto.getUserId());
        values.put("_detail_id", dto.getDetailId());
        values.put("_json", GsonHelper.toJson(dto));
        values.put("login_account", UserInfoCache.getUid());
        resolver.insert(CacheProvider.CacheUri.SCENCE_CONTACT_V2_CACHE, values);
    }

    /**
     * Returns null when the provider gives no cursor or the cursor has no row. There is no catch
     * here, so an exception from the query or the JSON parse reaches the caller. The finally block
     * still closes the cursor when parsing throws.
     */
    private static SceneContactV2DTO first(Context context, String where, Long id) {
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.SCENCE_CONTACT_V2_CACHE, new String[]{"_json"}, where,
                new String[]{String.valueOf(UserInfoCache.getUid()), String.valueOf(id)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? GsonHelper.fromJson(cursor.getString(0), SceneContactV2DTO.class) : null;
        } finally {
            cursor.close();
        }
    }
}
