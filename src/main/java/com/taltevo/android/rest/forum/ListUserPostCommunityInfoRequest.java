/*
 * Asks the user-post communities endpoint with the caller's ListUserPostCommunityInfoCommand and
 * expects a ListUserPostCommunityInfoRestResponse back.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListUserPostCommunityInfoRestResponse;
import com.taltevo.rest.user.ListUserPostCommunityInfoCommand;

/**
 * The communities (forums) the user posted in, for the search of the user's posts.
 */
public class ListUserPostCommunityInfoRequest extends RestRequestBase {
    /**
     * It shares its command type with ListUserFavoriteCommunityInfoRequest; the endpoint path
     * decides which list comes back.
     */
    public ListUserPostCommunityInfoRequest(Context context, ListUserPostCommunityInfoCommand command) {
        super(context, command);
        setApi("/forum/listUserPostCommunityInfo");
        setResponseClazz(ListUserPostCommunityInfoRestResponse.class);
    }
}
