package com.taltevo.android.rest.scope;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;

/**
 * The topic filters (scopes) of the forum in the scene.
 */
public class GetTopicQueryFiltersRequest extends RestRequestBase {
    public GetTopicQueryFiltersRequest(Context context, GetTopicQueryFilterCommand command) {
        super(context, command);
        setApi("/ui/forum/getTopicQueryFilters");
        setResponseClazz(ForumGetTopicQueryFiltersRestResponse.class);
    }
}
