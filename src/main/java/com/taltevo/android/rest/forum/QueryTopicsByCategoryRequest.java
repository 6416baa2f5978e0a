package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.QueryTopicByCategoryCommand;

import java.util.List;

/**
 * Topics of a forum category (a page, by anchor), cached for the category list.
 */
public class QueryTopicsByCategoryRequest extends RestRequestBase {
    public QueryTopicsByCategoryRequest(Context context, QueryTopicByCategoryCommand command) {
        super(context, command);
        setApi("/forum/queryTopicsByCategory");
        setResponseClazz(ListTopicsRestResponse.class);
    }

    private boolean empty = true;
    private boolean hasNext;
    private Long nextAnchor;

    /** Caches the page under this request's key (the first page replaces the key's rows) for the list's loader. */
    @Override
    protected void onBackgroundResult() {
        ListTopicsRestResponse response = (ListTopicsRestResponse) getRestResponse();
        ListPostCommandResponse page = response == null ? null : response.getResponse();
        List<PostDTO> posts = page == null ? null : page.getPosts();
        empty = posts == null || posts.isEmpty();
        nextAnchor = page == null ? null : page.getNextPageAnchor();
        hasNext = nextAnchor != null;
        PostCache.update(getContext(), getApiKey(), posts, ((QueryTopicByCategoryCommand) getCommand()).getPageAnchor() == null);
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }
}
