/*
 * After the background result, it records whether the page was empty and the anchor for the next
 * page. It then writes the activities to ActivityCache under the request's API key, telling the
 * cache whether this was a first page (no anchor sent).
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ListActivitiesReponse;
import com.taltevo.rest.ui.activity.ListOfficialActivitiesBySceneCommand;
import com.taltevo.rest.ui.activity.ListOfficialActivitiesBySceneRestResponse;

import java.util.List;

/**
 * The official activities of the scene (a page, by anchor), cached under the request key for the list's loader.
 */
public class ListOfficialActivitiesBySceneRequest extends RestRequestBase {
    /**
     * True until a result arrives, and also when the answer, its page or its list is null, or when
     * the list has no items.
     */
    private boolean empty = true;
    private Long nextAnchor;

    public ListOfficialActivitiesBySceneRequest(Context context, ListOfficialActivitiesBySceneCommand command) {
        super(context, command);
        setApi("/ui/activity/listOfficialActivitiesByScene");
        setResponseClazz(ListOfficialActivitiesBySceneRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        ListOfficialActivitiesBySceneRestResponse response = (ListOfficialActivitiesBySceneRestResponse) getRestResponse();
        ListActivitiesReponse page = response == null ? null : response.getResponse();
        List<ActivityDTO> activities = page == null ? null : page.getActivities();
        empty = activities == null || activities.isEmpty();
        // Null when there is no answer or page, as well as when the server sends no next anchor.
        nextAnchor = page == null ? null : page.getNextPageAnchor();
        ActivityCache.update(getContext(), getApiKey(), activities,
                ((ListOfficialActivitiesBySceneCommand) getCommand()).getPageAnchor() == null);
    }

    public boolean isEmpty() {
        return empty;
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }
}
