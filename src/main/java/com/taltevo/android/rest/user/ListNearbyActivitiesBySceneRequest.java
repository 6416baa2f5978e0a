/*
 * Loads one page of activities near a scene. It records only whether the page was empty and its
 * next anchor, and hands the list to ActivityCache under the request's key. Unlike the favourite
 * and posted lists, this request keeps no list of its own, so the rows are not reachable through
 * this object.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ListActivitiesReponse;
import com.taltevo.rest.activity.ListActivitiesRestResponse;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneCommand;

import java.util.List;

/**
 * The activities near the scene (a page, by anchor; scope, category and tag narrow them), cached under the request
 * key for the list's loader.
 */
public class ListNearbyActivitiesBySceneRequest extends RestRequestBase {
    /**
     * Starts true, so a request read before any result, or one with no response, reports empty.
     */
    private boolean empty = true;
    private Long nextAnchor;

    public ListNearbyActivitiesBySceneRequest(Context context, ListNearbyActivitiesBySceneCommand command) {
        super(context, command);
        setApi("/ui/activity/listNearbyActivitiesByScene");
        setResponseClazz(ListActivitiesRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        ListActivitiesRestResponse response = (ListActivitiesRestResponse) getRestResponse();
        ListActivitiesReponse page = response == null ? null : response.getResponse();
        List<ActivityDTO> activities = page == null ? null : page.getActivities();
        // A null list and an empty list both count as empty. For example, a page of 0 activities
        // sets true and a page of 3 sets false.
        empty = activities == null || activities.isEmpty();
        nextAnchor = page == null ? null : page.getNextPageAnchor();
        ActivityCache.update(getContext(), getApiKey(), activities,
                ((ListNearbyActivitiesBySceneCommand) getCommand()).getPageAnchor() == null);
    }

    public boolean isEmpty() {
        return empty;
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }
}
