/*
 * Fetches /ui/forum/getTopicQueryFilters with a GetTopicQueryFilterCommand and, once a result is
 * in, stores the filters in TopicQueryFilterCache keyed by the command's scene token, not by the
 * api key that the launchpad caches use.
 */
package com.taltevo.android.rest.scope;

import android.content.Context;

import com.taltevo.android.cache.TopicQueryFilterCache;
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

    /** Keeps the scene's filters for the screens that pick the default one before the next answer. */
    @Override
    protected void onBackgroundResult() {
        ForumGetTopicQueryFiltersRestResponse response = (ForumGetTopicQueryFiltersRestResponse) getRestResponse();
        // A missing response or payload skips the write, so filters cached for this scene token by
        // an earlier answer stay in place.
        if (response != null && response.getResponse() != null) {
            TopicQueryFilterCache.update(getContext(), ((GetTopicQueryFilterCommand) getCommand()).getSceneToken(), response.getResponse());
        }
    }
}
