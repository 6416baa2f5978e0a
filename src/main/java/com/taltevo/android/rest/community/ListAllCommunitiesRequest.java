/*
 * Fetches every community with no command. In the background, once the answer is parsed, it turns
 * each community into a ContentValues row for CommunityCache and hands the whole array to
 * CacheProvider in a single call.
 */
package com.taltevo.android.rest.community;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.PinyinUtil;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.ListAllCommunitiesResponse;
import com.taltevo.rest.community.ListAllCommunitiesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * All communities of the namespace. The answer replaces the rows of CommunityCache, which the
 * community switch screen reads, each with the pinyin of its name and whether one of the user's
 * cached addresses lies in it, in one provider call, so the screen never reads a half-replaced list.
 */
public class ListAllCommunitiesRequest extends RestRequestBase {

    public ListAllCommunitiesRequest(Context context) {
        super(context);
        setApi("/community/listAllCommunities");
        setResponseClazz(ListAllCommunitiesRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // A missing answer body or a missing list leaves the cache untouched rather than clearing
        // it.
        ListAllCommunitiesResponse response = ((ListAllCommunitiesRestResponse) getRestResponse()).getResponse();
        if (response == null || response.getDtos() == null) {
            return;
        }
        List<ContentValues> values = new ArrayList<>();
        for (CommunityInfoDTO dto : response.getDtos()) {
            // Null entries in the list are skipped, so the number of cached rows can be lower than
            // the list's size.
            if (dto == null) {
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put(CommunityCache.KEY_ID, dto.getId());
            cv.put(CommunityCache.KEY_NAME, dto.getName());
            cv.put(CommunityCache.KEY_ALIAS_NAME, dto.getAliasName());
            cv.put(CommunityCache.KEY_COMMUNITY_TYPE, dto.getCommunityType());
            // Stores PinyinUtil's sort key for the name, so rows can be ordered by it.
            cv.put(CommunityCache.KEY_CAPITAL_PINYIN, PinyinUtil.getSortKey(dto.getName()));
            // 1 when AddressCache holds at least one of the user's addresses in this community,
            // otherwise 0. The address cache is queried once per community.
            cv.put(CommunityCache.KEY_USER_RELATED, AddressCache.getAddressesByCommunity(dto.getId()).isEmpty() ? 0 : 1);
            values.add(cv);
        }
        // Passed through ContentResolver.call with the cache function, so all rows go to the
        // provider in one call; an empty list still makes the call.
        getContext().getContentResolver().call(CacheProvider.CacheUri.COMMUNITY, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.COMMUNITY, null, null, values.toArray(new ContentValues[0])));
    }
}
