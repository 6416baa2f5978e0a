/*
 * Asks the favourite-communities endpoint with a ListUserPostCommunityInfoCommand and expects a
 * ListUserFavoriteCommunityInfoRestResponse back.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListUserFavoriteCommunityInfoRestResponse;
import com.taltevo.rest.user.ListUserPostCommunityInfoCommand;

/**
 * The communities (forums) of the user's favourite posts, for the search of the favourites.
 */
public class ListUserFavoriteCommunityInfoRequest extends RestRequestBase {
    /**
     * It takes the same command type as ListUserPostCommunityInfoRequest; only the endpoint path
     * and the response type differ.
     */
    public ListUserFavoriteCommunityInfoRequest(Context context, ListUserPostCommunityInfoCommand command) {
        super(context, command);
        setApi("/forum/listUserFavoriteCommunityInfo");
        setResponseClazz(ListUserFavoriteCommunityInfoRestResponse.class);
    }
}
