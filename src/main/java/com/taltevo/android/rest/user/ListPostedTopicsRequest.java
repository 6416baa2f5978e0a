/*
 * Loads one page of the user's own topics. It derives empty, hasNext and the next anchor from the
 * reply and passes the posts to PostCache. The getters report only these values; the posts
 * themselves are not kept on this object.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.user.ListPostResponse;
import com.taltevo.rest.user.ListPostedTopicByOwnerIdCommand;
import com.taltevo.rest.user.ListPostedTopicsRestResponse;

import java.util.List;

/**
 * Topics the user posted (a page, by anchor), cached for "my posts".
 */
public class ListPostedTopicsRequest extends RestRequestBase {
    public ListPostedTopicsRequest(Context context, ListPostedTopicByOwnerIdCommand command) {
        super(context, command);
        setApi("/user/listPostedTopics");
        setResponseClazz(ListPostedTopicsRestResponse.class);
    }

    /**
     * Defaults that hold before any result: empty is true, hasNext is false and the anchor is
     * null.
     */
    private boolean empty = true;
    private boolean hasNext;
    private Long nextAnchor;

    /** Caches the page under this request's key (the first page replaces the key's rows) for the list's loader. */
    @Override
    protected void onBackgroundResult() {
        ListPostedTopicsRestResponse response = (ListPostedTopicsRestResponse) getRestResponse();
        ListPostResponse page = response == null ? null : response.getResponse();
        List<PostDTO> posts = page == null ? null : page.getPostDtos();
        empty = posts == null || posts.isEmpty();
        nextAnchor = page == null ? null : page.getNextPageAnchor();
        // hasNext follows only the anchor, not the size of the page. A page of 0 posts that
        // carries an anchor still reports a next page.
        hasNext = nextAnchor != null;
        PostCache.update(getContext(), getApiKey(), posts, ((ListPostedTopicByOwnerIdCommand) getCommand()).getPageAnchor() == null);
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
