/*
 * Caches address entries, such as organizations, in table_address and reaches them only through
 * the content resolver at the cache provider's ADDRESS URI. Incoming AddressUserDTO lists or
 * single AddressModel objects become ContentValues through the deConstructor overloads and are
 * written through the provider. Every list or single-row reader queries with PROJECTION and turns
 * each cursor row back into an AddressModel with build, which relies on the index constants
 * matching PROJECTION's order. Selections are assembled as literal SQL text from enum codes, ids
 * and escaped names rather than bound arguments. Each query closes its cursor in a finally block,
 * and most readers return an empty list, zero or null when the context or a required argument is
 * null.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.AddressUserDTO;
import com.taltevo.rest.user.AddressUserType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * <ul>缓存地址信息。
 * <li>List&lt;AddressModel&gt; getAll(Context)-查询所有的地址</li>
 * <li>List&lt;AddressModel&gt; getAddressByType(Context context, AddressUserType type)-根据地址类型type查询对应的地址</li>
 * <li>AddressModel getAddressById(Context context, Long id)-根据id查询</li>
 * <li>int getSupportWorkBenchValidAddressCount(Context context)-返回支持工作台且有效的公司个数</li>
 * <li>List&lt;AddressModel&gt; getSupportWorkBenchValidAddresses(Context context)-返回支持工作台且有效的公司</li>
 * <li>void deleteOldThenInsertNew(Context context, List&lt;AddressUserDTO&gt; addresses)-删除旧的，插入新的数据。</li>
 * </ul>
 */
public class AddressCache {

    /***********
     * Columns *
     ***********/
    public static final String KEY_MAIN_ID = "_id";
    /**
     * Server-side address id, distinct from the local autoincrement _id. The table puts no unique
     * constraint on it, so lookups by id take whichever matching row comes first.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_NAME = "name";
    public static final String KEY_ALIAS_NAME = "aliasName";
    public static final String KEY_TYPE = "type";
    public static final String KEY_STATUS = "status";
    public static final String KEY_MEMBER_COUNT = "member_count";
    public static final String KEY_WORKPLATFORM_FLAG = "workplatform_flag";
    public static final String KEY_ADDRESS_JSON = "address_json";
    public static final String KEY_MANAGER_FLAG = "manager_flag";
    public static final String KEY_COMMUNITY_INFO_LIST_JSON = "community_info_list_json";
    /**
     * Holds the capital-letter pinyin of the name and serves as the ORDER BY column for the
     * organization listings below.
     */
    public static final String KEY_CAPITAL_PINYIN = "capital_pinyin";

    /***********
     * Indexes *
     ***********/
    public static final int _MAIN_ID = 0;
    /**
     * Cursor positions read by build. They follow PROJECTION's order, _MAIN_ID at 0 through
     * _CAPITAL_PINYIN at 12, so any cursor passed to build must come from a PROJECTION query.
     * Adding a column means updating the key, the index and PROJECTION in step.
     */
    public static final int _ID = 1;
    public static final int _AVATAR_URL = 2;
    public static final int _NAME = 3;
    public static final int _ALIAS_NAME = 4;
    public static final int _TYPE = 5;
    public static final int _STATUS = 6;
    public static final int _MEMBER_COUNT = 7;
    public static final int _WORKPLATFORM_FLAG = 8;
    public static final int _ADDRESS_JSON = 9;
    public static final int _MANAGER_FLAG = 10;
    public static final int _COMMUNITY_INFO_LIST_JSON = 11;
    public static final int _CAPITAL_PINYIN = 12;

    /**************
     * Sql Script *
     **************/
    public static final String TABLE_NAME = "table_address";
    /**
     * Lists the thirteen columns build reads. login_account and table_version exist in the table
     * but are left out, so they never reach AddressModel.
     */
    public static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID, KEY_ID, KEY_AVATAR_URL, KEY_NAME, KEY_ALIAS_NAME, KEY_TYPE,
            KEY_STATUS, KEY_MEMBER_COUNT, KEY_WORKPLATFORM_FLAG, KEY_ADDRESS_JSON, KEY_MANAGER_FLAG, KEY_COMMUNITY_INFO_LIST_JSON, KEY_CAPITAL_PINYIN};

    /**
     * Besides the projected columns, the table carries login_account and table_version, which
     * neither deConstructor overload writes.
     */
    public static String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_ID + " bigint, "
            + KEY_AVATAR_URL + " text, "
            + KEY_NAME + " text, "
            + KEY_ALIAS_NAME + " text, "
            + KEY_TYPE + " integer, "
            + KEY_STATUS + " integer, "
            + KEY_MEMBER_COUNT + " integer, "
            + KEY_WORKPLATFORM_FLAG + " integer, "
            + KEY_ADDRESS_JSON + " text, "
            + KEY_MANAGER_FLAG + " integer, "
            + KEY_COMMUNITY_INFO_LIST_JSON + " text, "
            + KEY_CAPITAL_PINYIN + " text, "
            + "login_account" + " bigint, "
            + "table_version" + " integer" + "); ";


    /**
     * Copies the row the cursor currently points at into a new AddressModel, so the caller must
     * already have moved the cursor onto a row. Type, workplatform flag and manager flag are
     * narrowed to byte, and the local _id is not copied. A null cursor yields an empty model
     * rather than null.
     */
    public static AddressModel build(Cursor cursor) {
        AddressModel addressModel = new AddressModel();
        if (cursor != null) {
            addressModel.setId(cursor.getLong(_ID));
            addressModel.setAvatarUrl(cursor.getString(_AVATAR_URL));
            addressModel.setName(cursor.getString(_NAME));
            addressModel.setAliasName(cursor.getString(_ALIAS_NAME));
            addressModel.setType((byte) cursor.getInt(_TYPE));
            addressModel.setStatus(cursor.getInt(_STATUS));
            addressModel.setMemberCount(cursor.getInt(_MEMBER_COUNT));
            addressModel.setWorkplatformFlag((byte) cursor.getInt(_WORKPLATFORM_FLAG));
            addressModel.setAddressJson(cursor.getString(_ADDRESS_JSON));
            addressModel.setManagerFlag((byte) cursor.getInt(_MANAGER_FLAG));
            addressModel.setCommunityInfoListJson(cursor.getString(_COMMUNITY_INFO_LIST_JSON));
            addressModel.setCapitalPinyin(cursor.getString(_CAPITAL_PINYIN));
        }
        return addressModel;
    }

    /**
     * <ul>使用<b>用户</b>信息构造ContentValues
     * <li>{@link #deConstructor(AddressModel)}</li>
     * </ul>
     */
    public static ContentValues deConstructor(AddressUserDTO addressUserDTO) {
        // A null DTO gives an empty ContentValues. Unlike the AddressModel overload, this one
        // writes no member count.
        ContentValues cv = new ContentValues();

        if (addressUserDTO != null) {
            cv.put(KEY_ID, addressUserDTO.getId());
            cv.put(KEY_AVATAR_URL, addressUserDTO.getAvatarUrl());
            cv.put(KEY_NAME, addressUserDTO.getName());
            cv.put(KEY_ALIAS_NAME, addressUserDTO.getAliasName());
            cv.put(KEY_TYPE, addressUserDTO.getType());
            cv.put(KEY_STATUS, addressUserDTO.getStatus());
            // The flag is put only when present, so a null flag leaves the column out of the
            // values entirely.
            if (addressUserDTO.getWorkPlatformFlag() != null)
                cv.put(KEY_WORKPLATFORM_FLAG, addressUserDTO.getWorkPlatformFlag());
            //the object is AddressUserDTO, not AddressModel.
            cv.put(KEY_ADDRESS_JSON, GsonHelper.toJson(addressUserDTO));
            cv.put(KEY_MANAGER_FLAG, addressUserDTO.getManagerFlag());

            // The community list is stored as JSON text, and getAddressesByCommunity later parses
            // it back to match community ids.
            cv.put(KEY_COMMUNITY_INFO_LIST_JSON, GsonHelper.toJson(addressUserDTO.getCommunityInfoDtos()));
            cv.put(KEY_CAPITAL_PINYIN, addressUserDTO.getCapitalPinyin());
        }

        return cv;
    }

    /**
     * <ul>使用<b>地址</b>信息构造ContentValues
     * <li>{@link #deConstructor(AddressUserDTO)}</li>
     * </ul>
     */
    public static ContentValues deConstructor(AddressModel addressModel) {
        // Writes every projected column except _id and stores the model's JSON strings as they
        // are, without re-serializing them. A null model gives an empty ContentValues.
        ContentValues cv = new ContentValues();

        if (null != addressModel) {
            cv.put(KEY_ID, addressModel.getId());
            cv.put(KEY_AVATAR_URL, addressModel.getAvatarUrl());
            cv.put(KEY_NAME, addressModel.getName());
            cv.put(KEY_ALIAS_NAME, addressModel.getAliasName());
            cv.put(KEY_TYPE, addressModel.getType());
            cv.put(KEY_STATUS, addressModel.getStatus());
            cv.put(KEY_MEMBER_COUNT, addressModel.getMemberCount());
            cv.put(KEY_WORKPLATFORM_FLAG, addressModel.getWorkplatformFlag());
            cv.put(KEY_ADDRESS_JSON, addressModel.getAddressJson());
            cv.put(KEY_MANAGER_FLAG, addressModel.getManagerFlag());
            cv.put(KEY_COMMUNITY_INFO_LIST_JSON, addressModel.getCommunityInfoListJson());
            cv.put(KEY_CAPITAL_PINYIN, addressModel.getCapitalPinyin());
        }
        return cv;
    }

    /**
     * 删除旧的数据，然后插入新的数据；列表为空时清空表。
     */
    public static void deleteOldThenInsertNew(Context context, List<AddressUserDTO> addresses) {

        // A null context does nothing, and the table keeps its current rows.
        if (context == null) return;

        ContentResolver resolver = context.getContentResolver();
        if (addresses != null && addresses.size() != 0) {
            /**********************
             * fresh the database *
             **********************/
            ContentValues[] cvs = new ContentValues[addresses.size()];
            for (int i = 0; i < addresses.size(); i++) {
                // Each DTO is converted in list order, so cvs[i] always corresponds to
                // addresses.get(i).
                cvs[i] = deConstructor(addresses.get(i));
            }
            // The whole batch is packed into a Bundle addressed to the ADDRESS URI and handed to
            // the provider in one call instead of one insert per row. The method name string
            // selects the provider-side handling.
            Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.ADDRESS, null, null, cvs);

            String funtion = "function_cache";
            resolver.call(CacheProvider.CacheUri.ADDRESS, funtion, null, bundle);
            /*********************************
             * END fresh the database  *
             *********************************/

        } else {
            // A null or empty list clears the cache, because a null selection deletes every row.
            resolver.delete(CacheProvider.CacheUri.ADDRESS, null, null);
        }
    }

    /**
     * 获取全部的地址。
     */
    public static List<AddressModel> getAll(Context context) {
        List<AddressModel> addresses = new ArrayList<>();

        if (context == null) return addresses;

        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // With no selection and no sort order, this returns every row in whatever order the
            // provider yields.
            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION,
                    null, null, null);

            // A null cursor leaves the list empty rather than failing.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    addresses.add(build(cursor));
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return addresses;
    }


    /**
     * Works like getAll(Context) but passes sortOrder straight through as the ORDER BY clause, for
     * example KEY_CAPITAL_PINYIN. A null sortOrder leaves the order unspecified.
     */
    public static List<AddressModel> getAll(Context context, String sortOrder) {
        List<AddressModel> addresses = new ArrayList<>();

        if (context == null) return addresses;

        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION,
                    null, null, sortOrder);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    addresses.add(build(cursor));
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return addresses;
    }

    /**
     * 根据地址类型加载
     */
    public static List<AddressModel> getAddressByType(Context context, AddressUserType type) {

        List<AddressModel> addresses = new ArrayList<>();

        if (context == null || type == null) return addresses;

        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // The type's code is inlined into the SQL text, giving a selection of the form "type =
            // <code>".
            String selection = KEY_TYPE + " = " + type.getCode();
            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION,
                    selection, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    addresses.add(build(cursor));
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return addresses;
    }

    /**
     * 通过id查询地址信息（根据id进行查询，只取第一条数据）
     */
    public static AddressModel getAddressById(Context context, Long addressId) {
        // Returns null for a null context or id, and also when no row matches.
        if (context == null || addressId == null) return null;

        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // The Long is written in decimal, so id 42 gives "id = 42". If several rows share that
            // id, only the first one returned is built.
            String selection = KEY_ID + " = " + addressId;
            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION,
                    selection, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                return build(cursor);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;

    }

    /**
     * 地址的个数.
     */
    public static int getCount(Context context) {
        if (context == null)
            return 0;

        Cursor cursor = null;

        try {
            ContentResolver resolver = context.getContentResolver();
            // Counts by fetching every row with the full projection and reading the cursor's row
            // count, unlike the COUNT(*) queries below.
            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION,
                    null, null, null);
            if (null == cursor)
                return 0;

            return cursor.getCount();

        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * 根据address的类型来获取对应的个数信息。
     */
    public static int getAddressCountByType(Context context, AddressUserType type) {
        if (type == null)
            return 0;

        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            String selection = KEY_TYPE + " = " + type.getCode();
            // Asking for COUNT(*) makes the result a single row whose only column holds the count,
            // read at index 0. If that row is missing, 0 is returned.
            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, new String[]{"COUNT(*)"},
                    selection, null, null);

            if (null != cursor && cursor.moveToFirst())
                return cursor.getInt(0);
        } finally {
            Utils.close(cursor);
        }

        return 0;
    }

    /**
     * 获取支持工作台生效的公司个数。(1.是公司，2.支持工作台，3.在当前公司中是正常状态)
     */
    public static int getSupportWorkBenchValidAddressCount(Context context) {

        if (context == null) return 0;

        ContentResolver resolver = context.getContentResolver();
        if (null == resolver)
            return 0;

        Cursor cursor = null;
        try {
            // A row counts only when all three conditions hold: it has the organization type, its
            // workplatform flag equals the TRUE code, and its member status is ACTIVE.
            String selection = KEY_TYPE + " = " + AddressUserType.ORGANIZATION.getCode() + " AND "
                    + KEY_WORKPLATFORM_FLAG + " = " + TrueOrFalseFlag.TRUE.getCode() + " AND "
                    + KEY_STATUS + " = " + GroupMemberStatus.ACTIVE.getCode();
            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, new String[]{"COUNT(*)"},
                    selection, null, null);

            if (null != cursor && cursor.moveToFirst())
                return cursor.getInt(0);
        } finally {
            Utils.close(cursor);
        }

        return 0;
    }


    /**
     * 获取是公司、支持工作台，并且在当前公司中是生效的。
     */
    public static List<AddressModel> getSupportWorkBenchValidAddresses(Context context) {

        List<AddressModel> addresses = new ArrayList<>();

        if (context == null) return addresses;

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {

            // Uses the same three-part filter as getSupportWorkBenchValidAddressCount, so for the
            // same table contents the list length equals that count.
            String selection = KEY_TYPE + " = " + AddressUserType.ORGANIZATION.getCode() + " AND "
                    + KEY_WORKPLATFORM_FLAG + " = " + TrueOrFalseFlag.TRUE.getCode() + " AND "
                    + KEY_STATUS + " = " + GroupMemberStatus.ACTIVE.getCode();

            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION,
                    selection, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    addresses.add(build(cursor));
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return addresses;
    }

    /**
     * Removes every row whose server id matches. It does nothing for a null context or id.
     */
    public static void deleteById(Context context, Long addressId) {

        if (context == null || addressId == null) return;

        ContentResolver resolver = context.getContentResolver();

        String selection = KEY_ID + " = " + addressId;

        resolver.delete(CacheProvider.CacheUri.ADDRESS, selection, null);
    }

    /**
     * 已存在相同id的记录则更新，否则插入。
     */
    public static void update(Context context, AddressModel addressModel) {
        if (context == null || addressModel == null)
            return;

        ContentResolver resolver = context.getContentResolver();
        // Upserts keyed on the server id. The existence query below decides between update and
        // insert.
        String selection = KEY_ID + " = " + addressModel.getId();

        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION,
                    selection, null, null);
            if (cursor != null && cursor.moveToNext()) {
                // The update reuses the id selection, so every row with that id is overwritten
                // with the model's values.
                resolver.update(CacheProvider.CacheUri.ADDRESS, deConstructor(addressModel),
                        selection, null);
            } else {
                resolver.insert(CacheProvider.CacheUri.ADDRESS, deConstructor(addressModel));
            }

        } finally {
            Utils.close(cursor);
        }
    }

    public static List<AddressModel> getAddressesByStatus(Context context, byte status) {
        List<AddressModel> addresses = new ArrayList<>();

        if (context == null) return addresses;

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        try {

            // The byte is concatenated as a signed decimal, so status 1 gives "status = 1".
            String selection = KEY_STATUS + " = " + status;

            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    addresses.add(build(cursor));
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return addresses;
    }

    public static List<AddressModel> getAddressesByCommunity(Long communityId) {
        List<AddressModel> addresses = new ArrayList<>();

        if (null == communityId) return addresses;

        // Takes no Context and uses the application context instead. No SQL filter narrows by
        // community, so every row is read and its community JSON parsed, and the cost grows with
        // the table.
        ContentResolver resolver = TaltevoApp.getContext().getContentResolver();
        Cursor cursor = null;
        List<CommunityInfoDTO> communityInfoDTOList;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AddressModel model = build(cursor);
                    // Rows whose community JSON is null or empty are skipped without parsing.
                    if (model != null && !Utils.isNullString(model.getCommunityInfoListJson())) {
                        communityInfoDTOList = (List<CommunityInfoDTO>) GsonHelper.fromJson(model.getCommunityInfoListJson(), new TypeToken<List<CommunityInfoDTO>>() {
                        }.getType());
                        if (CollectionUtils.isNotEmpty(communityInfoDTOList)) {
                            for (CommunityInfoDTO dto : communityInfoDTOList) {
                                // Ids are compared as long values because == on two Long objects
                                // compares references. The break stops at the first match, so an
                                // address is added at most once even if its list repeats the
                                // community.
                                if (dto != null && dto.getId() != null && dto.getId().longValue() == communityId.longValue()) {
                                    addresses.add(model);
                                    break;
                                }
                            }
                        }

                    }
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return addresses;
    }

    /**
     * 按名称模糊查询有效的公司，并按拼音首字母排序
     */
    public static List<AddressModel> getOrganizationOrderByCapitalPinyin(Context context, String groupName) {
        List<AddressModel> addresses = new ArrayList<>();

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            // With an empty or null name only the type and status filter applies, so every active
            // organization is returned, still sorted by pinyin.
            String selection = KEY_TYPE + " = " + AddressUserType.ORGANIZATION.getCode()
                    + " AND " + KEY_STATUS + " = " + GroupMemberStatus.ACTIVE.getCode();
            if (!Utils.isNullString(groupName)) {
                // Builds a subsequence pattern by starting with % and following every character
                // with %. For example, "ab" becomes %a%b%, which matches any name containing a and
                // later b with anything in between.
                char[] chars = groupName.toCharArray();
                StringBuffer stringBuffer = new StringBuffer("%");
                for (char c : chars) {
                    // A single quote is doubled so it stays inside the SQL string literal, so
                    // "a'b" becomes %a%''%b%.
                    if (String.valueOf(c).equals("'")) {
                        stringBuffer.append("''");
                    } else {
                        stringBuffer.append(c);
                    }
                    stringBuffer.append("%");
                }
                // The name match is ORed across aliasName and name and then ANDed with the type
                // and status filter. The parentheses keep the OR from bypassing that filter.
                selection = "(aliasName LIKE '" + stringBuffer + "' OR name" + " LIKE '" + stringBuffer + "') AND " + selection;
            }
            // Passing capital_pinyin as the sort order gives results in ascending order of that
            // column.
            cursor = resolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, KEY_CAPITAL_PINYIN);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    addresses.add(build(cursor));
                }
            }

        } finally {
            Utils.close(cursor);
        }
        return addresses;
    }

    /**
     * 获取有效的公司，按拼音首字母排序
     */
    public static List<AddressModel> getActiveOrganization(Context context) {
        List<AddressModel> addresses = new ArrayList<>();

        if (context == null) {
            return addresses;
        }

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        // Uses the same type and status filter and sort as the fuzzy search, so this returns what
        // getOrganizationOrderByCapitalPinyin returns for an empty name.
        String selection = KEY_TYPE + " = " + AddressUserType.ORGANIZATION.getCode()
                + " AND " + KEY_STATUS + " = " + GroupMemberStatus.ACTIVE.getCode();
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, KEY_CAPITAL_PINYIN);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    addresses.add(AddressCache.build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return addresses;
    }
}
