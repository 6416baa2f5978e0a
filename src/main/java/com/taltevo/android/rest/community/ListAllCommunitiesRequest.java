package com.taltevo.android.rest.community;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.PinyinUtil;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.ListAllCommunitiesResponse;
import com.taltevo.rest.community.ListAllCommunitiesRestResponse;

/**
 * All communities of the namespace. The answer replaces the rows of CommunityCache, which the
 * community switch screen reads, each with the pinyin of its name and whether one of the user's
 * cached addresses lies in it.
 */
public class ListAllCommunitiesRequest extends RestRequestBase {

    public ListAllCommunitiesRequest(Context context) {
        super(context);
        setApi("/community/listAllCommunities");
        setResponseClazz(ListAllCommunitiesRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        ListAllCommunitiesResponse response = ((ListAllCommunitiesRestResponse) getRestResponse()).getResponse();
        if (response == null || response.getDtos() == null) {
            return;
        }
        ContentResolver resolver = getContext().getContentResolver();
        resolver.delete(CacheProvider.CacheUri.COMMUNITY, null, null);
        for (CommunityInfoDTO dto : response.getDtos()) {
            if (dto == null) {
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put(CommunityCache.KEY_ID, dto.getId());
            cv.put(CommunityCache.KEY_NAME, dto.getName());
            cv.put(CommunityCache.KEY_ALIAS_NAME, dto.getAliasName());
            cv.put(CommunityCache.KEY_COMMUNITY_TYPE, dto.getCommunityType());
            cv.put(CommunityCache.KEY_CAPITAL_PINYIN, PinyinUtil.getSortKey(dto.getName()));
            cv.put(CommunityCache.KEY_USER_RELATED, AddressCache.getAddressesByCommunity(dto.getId()).isEmpty() ? 0 : 1);
            resolver.insert(CacheProvider.CacheUri.COMMUNITY, cv);
        }
    }
}
