/*
 * Reads the switchable communities from CacheProvider's community table and turns each row into a
 * CommunityModel. Every reader goes through query, which always sorts by capital pinyin and parses
 * rows with build. The grouped readers pass that list to group, which buckets the models by the
 * pinyin's first letter. Filters are plain SQL pieces: a user_related test, optionally followed by
 * a name keyword whose argument array keywordArgs supplies. Nothing here writes the table.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The communities the user can switch to, one row a community, with the capital pinyin of its name
 * for the alphabetical list and whether it is one of the user's own (user_related = 1).
 */
public class CommunityCache {

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_ALIAS_NAME = "alias_name";
    public static final String KEY_COMMUNITY_TYPE = "community_type";
    public static final String KEY_SITE_FLAG = "site_flag";
    public static final String KEY_APARTMENT_FLAG = "apartment_flag";
    public static final String KEY_CAPITAL_PINYIN = "capital_pinyin";
    public static final String KEY_USER_RELATED = "user_related";

    public static final String TABLE_NAME = "table_communities";

    /**
     * build reads columns by position, so this order is part of its contract: id 0, name 1, alias
     * 2, type 3, site flag 4, apartment flag 5, pinyin 6. user_related is filtered on but never
     * read.
     */
    private static final String[] PROJECTION = new String[]{
            KEY_ID, KEY_NAME, KEY_ALIAS_NAME, KEY_COMMUNITY_TYPE, KEY_SITE_FLAG, KEY_APARTMENT_FLAG, KEY_CAPITAL_PINYIN
    };

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_ID + " bigint, "
            + KEY_NAME + " text, "
            + KEY_ALIAS_NAME + " text, "
            + KEY_COMMUNITY_TYPE + " integer, "
            + KEY_SITE_FLAG + " integer, "
            + KEY_APARTMENT_FLAG + " integer, "
            + KEY_CAPITAL_PINYIN + " text, "
            + KEY_USER_RELATED + " integer, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * The cursor must be positioned on a row fetched with PROJECTION. Type keeps a stored null as
     * null, while the two flags are read without a null check. All three are narrowed to byte, so
     * values outside -128..127 wrap; for example, 300 becomes 44.
     */
    public static CommunityModel build(Cursor cursor) {
        CommunityModel model = new CommunityModel();
        model.setId(cursor.getLong(0));
        model.setName(cursor.getString(1));
        model.setAliasName(cursor.getString(2));
        model.setType(cursor.isNull(3) ? null : (byte) cursor.getInt(3));
        model.setSiteFlag((byte) cursor.getInt(4));
        model.setApartmentFlag((byte) cursor.getInt(5));
        model.setCapitalPinyin(cursor.getString(6));
        return model;
    }

    /**
     * Returns null for a null context or id, or when no row has the id. If several rows share the
     * id, the first in pinyin order wins.
     */
    public static CommunityModel getCommunityModelById(Context context, Long communityId) {
        if (context == null || communityId == null) {
            return null;
        }
        List<CommunityModel> list = query(context, KEY_ID + " = ?", new String[]{String.valueOf(communityId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * A null selection returns every row as one flat list, the user's own communities included.
     */
    public static List<CommunityModel> getAllOrderByPinyin(Context context) {
        return query(context, null, null);
    }

    /**
     * The user's own communities whose name holds the keyword (all of them for an empty keyword),
     * grouped by the first letter of their pinyin.
     */
    public static LinkedHashMap<String, List<CommunityModel>> getUserRelatedCommunity(Context context, String keyword) {
        return group(query(context, KEY_USER_RELATED + " = 1" + keywordSelection(keyword), keywordArgs(keyword)));
    }

    /**
     * The communities whose name holds the keyword, grouped by the first letter of their pinyin;
     * the user's own ones only when includeUserRelated is set.
     */
    public static LinkedHashMap<String, List<CommunityModel>> getCommunitiesOrderByCapitalPinyin(Context context, boolean includeUserRelated, String keyword) {
        // 1 = 1 is a no-op condition, so the keyword clause can always start with and. When the
        // flag is false, rows whose user_related is null count as not the user's and are kept.
        String selection = includeUserRelated ? "1 = 1" : "(" + KEY_USER_RELATED + " is null or " + KEY_USER_RELATED + " != 1)";
        return group(query(context, selection + keywordSelection(keyword), keywordArgs(keyword)));
    }

    private static String keywordSelection(String keyword) {
        // Selection and args both come from the one keyword, so the placeholder and its argument
        // are added or left out together. An empty keyword gives no extra clause and null args.
        return Utils.isNullString(keyword) ? "" : " and " + KEY_NAME + " like ?";
    }

    private static String[] keywordArgs(String keyword) {
        return Utils.isNullString(keyword) ? null : new String[]{"%" + keyword + "%"};
    }

    private static List<CommunityModel> query(Context context, String selection, String[] args) {
        List<CommunityModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.COMMUNITY, PROJECTION,
                    selection, args, KEY_CAPITAL_PINYIN + " asc");
            while (cursor != null && cursor.moveToNext()) {
                list.add(build(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Uses the same letter rule as the other caches: HXY goes under H, and a null or non-letter
     * start goes under #. Groups follow first appearance in the pinyin-sorted list.
     */
    private static LinkedHashMap<String, List<CommunityModel>> group(List<CommunityModel> models) {
        LinkedHashMap<String, List<CommunityModel>> map = new LinkedHashMap<>();
        for (CommunityModel model : models) {
            String pinyin = model.getCapitalPinyin();
            String letter = Utils.isNullString(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
            if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                letter = "#";
            }
            List<CommunityModel> list = map.get(letter);
            if (list == null) {
                list = new ArrayList<>();
                map.put(letter, list);
            }
            list.add(model);
        }
        return map;
    }
}
