package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.ui.news.ListNewsBySceneRestResponse;

/**
 * Lists the news of the current scene.
 */
public class ListNewsBySceneRequest extends RestRequestBase {

    public ListNewsBySceneRequest(Context context, ListNewsBySceneCommand command) {
        super(context, command);
        setApi("/ui/news/listNewsByScene");
        setResponseClazz(ListNewsBySceneRestResponse.class);
    }
}
