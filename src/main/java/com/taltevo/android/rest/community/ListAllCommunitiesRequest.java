package com.taltevo.android.rest.community;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.ListAllCommunitiesResponse;
import com.taltevo.rest.community.ListAllCommunitiesRestResponse;

/**
 * All communities of the namespace. The answer replaces the rows of CommunityCache, which the
 * community switch screen reads.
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
            resolver.insert(CacheProvider.CacheUri.COMMUNITY, cv);
        }
    }
}
