/*
 * Loads one page of topics from an endpoint path given by the caller, sending a command that holds
 * only the page anchor. onBackgroundResult wraps each returned PostDTO in a Post kept here,
 * records the next anchor and passes the raw DTOs to PostCache. Callers then read getPosts,
 * isEmpty, isHasNext and getNextAnchor, which keep their defaults (empty list, false, null) until
 * that hook has run.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.forum.PostDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics of a filter (a launchpad or info-flow tab): the filter's url names the api and its
 * parameters; the page anchor goes in the command. Pages are cached under the request key.
 */
public class ListFilterTopicsRequest extends RestRequestBase {
    /**
     * Kept so that the cache update can tell the first page (null anchor) from the pages after it.
     */
    private final Long anchor;
    /**
     * Owned by this request and returned directly by getPosts, so callers see the live list.
     */
    private final List<Post> posts = new ArrayList<>();
    private boolean hasNext;
    private Long nextAnchor;

    public ListFilterTopicsRequest(Context context, String url, Long anchor) {
        super(context, new PageCommand(anchor));
        this.anchor = anchor;
        setApi(url);
        setResponseClazz(ListTopicsRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        ListTopicsRestResponse response = (ListTopicsRestResponse) getRestResponse();
        ListPostCommandResponse page = response == null ? null : response.getResponse();
        List<PostDTO> dtos = page == null ? null : page.getPosts();
        // Cleared first so that a second result replaces the page instead of appending it twice; a
        // missing response, page or list leaves it empty.
        posts.clear();
        if (dtos != null) {
            for (PostDTO dto : dtos) {
                posts.add(Post.wrap(dto));
            }
        }
        nextAnchor = page == null ? null : page.getNextPageAnchor();
        // hasNext comes only from the anchor: a page whose nextPageAnchor is 40 gives true and 40,
        // and a null anchor or a missing page ends paging.
        hasNext = nextAnchor != null;
        // dtos may be null here and is passed on as is; the last argument is true only when this
        // request asked for the first page.
        PostCache.update(getContext(), getApiKey(), dtos, anchor == null);
    }

    public List<Post> getPosts() {
        return posts;
    }

    public boolean isEmpty() {
        return posts.isEmpty();
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }

    /** The page anchor of the filter's list. */
    private static class PageCommand {
        /**
         * The only field in the command, so the body sent to the endpoint carries nothing but this
         * anchor.
         */
        private final Long pageAnchor;

        PageCommand(Long pageAnchor) {
            this.pageAnchor = pageAnchor;
        }
    }
}
