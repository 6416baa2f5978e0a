/*
 * A REST request that sends a keyword search command to the scene content search endpoint and
 * parses the reply as SearchContentsBySceneRestResponse, which BaseSearchV2TabFragment casts to in
 * its completion callback.
 */
package com.taltevo.android.vendor.modual.search.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.SearchContentsBySceneRestResponse;

/**
 * Searches the contents of the current scene for a keyword (all types, or one content type).
 */
public class SearchContentsBySceneRequest extends RestRequestBase {

    public SearchContentsBySceneRequest(Context context, SearchContentsBySceneCommand command) {
        super(context, command);
        setApi("/ui/user/searchContentsByScene");
        setResponseClazz(SearchContentsBySceneRestResponse.class);
    }
}
