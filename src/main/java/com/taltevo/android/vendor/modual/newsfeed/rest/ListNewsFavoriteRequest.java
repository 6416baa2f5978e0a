/*
 * Builds the request that lists the user's favourite news: the command passes to the base class,
 * which is then given the "/user/listNewsFavorite" path and ListNewsRestResponse as the reply
 * type.
 */
package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.news.ListNewsRestResponse;
import com.taltevo.rest.user.ListUserFavoriteActivityCommand;

public class ListNewsFavoriteRequest extends RestRequestBase {
    public ListNewsFavoriteRequest(Context context, ListUserFavoriteActivityCommand cmd) {
        super(context, cmd);
        setApi("/user/listNewsFavorite");
        setResponseClazz(ListNewsRestResponse.class);
    }
}
