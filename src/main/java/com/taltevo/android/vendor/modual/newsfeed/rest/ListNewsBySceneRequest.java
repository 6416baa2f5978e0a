/*
 * Requests one page from /ui/news/listNewsByScene and, once the reply is parsed, derives paging
 * state from it and, for a tagged request, writes its news to NewsCache. The caller creates and
 * sends it, then reads isHasNext, getNextAnchor and isEmpty after the result; before that they
 * give the field defaults.
 */
package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.Context;

import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.ui.news.ListNewsBySceneResponse;
import com.taltevo.rest.ui.news.ListNewsBySceneRestResponse;

/**
 * One page of the news of the current scene. With a tag the page is stored in the news cache
 * (under this request's api key and the tag; a first page replaces what was stored). Tells the
 * caller whether another page follows and the anchor to ask for it.
 */
public class ListNewsBySceneRequest extends RestRequestBase {
    private String mTag;
    private boolean mHasNext;
    private Long mNextAnchor;
    /**
     * It starts true, so isEmpty reports true before a reply and when the reply is not a
     * ListNewsBySceneRestResponse.
     */
    private boolean mEmpty = true;

    public ListNewsBySceneRequest(Context context, ListNewsBySceneCommand command) {
        // With no tag, onBackgroundResult never writes this request's page to the cache.
        this(context, command, null);
    }

    public ListNewsBySceneRequest(Context context, ListNewsBySceneCommand command, String tag) {
        super(context, command);
        mTag = tag;
        setApi("/ui/news/listNewsByScene");
        setResponseClazz(ListNewsBySceneRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // instanceof is false for a null response too, so a missing or foreign reply leaves
        // hasNext false, the anchor null and empty true.
        if (!(getRestResponse() instanceof ListNewsBySceneRestResponse)) {
            return;
        }
        ListNewsBySceneResponse response = ((ListNewsBySceneRestResponse) getRestResponse()).getResponse();
        ListNewsBySceneCommand command = (ListNewsBySceneCommand) getCommand();
        // A command with no page anchor counts as the first page: anchor null gives firstPage
        // true, and anchor 40 gives false.
        boolean firstPage = command == null || command.getPageAnchor() == null;
        mNextAnchor = response == null ? null : response.getNextPageAnchor();
        // Example: a next anchor of 40 gives hasNext true and getNextAnchor 40; a null anchor ends
        // paging even when this page held news.
        mHasNext = mNextAnchor != null;
        mEmpty = response == null || response.getNews() == null || response.getNews().isEmpty();
        if (mTag != null) {
            NewsCache.updateNews(getContext(), getApiKey(), mTag, response == null ? null : response.getNews(), firstPage);
        }
    }

    public boolean isHasNext() {
        return mHasNext;
    }

    public Long getNextAnchor() {
        return mNextAnchor;
    }

    /** Whether the reply held no news. */
    public boolean isEmpty() {
        return mEmpty;
    }
}
