/*
 * Loads one page of the activities the user signed up for, stores the list and next anchor, and
 * passes the list to ActivityCache. The keyword and anchor travel in the command. The page's
 * fields are copied out in the background hook, and a missing page leaves both null.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ListActivitiesReponse;
import com.taltevo.rest.activity.ListActivitiesRestResponse;
import com.taltevo.rest.user.ListSignupActivitiesCommand;

import java.util.List;

/**
 * The activities the user signed up for (a page, by anchor; a keyword narrows them), cached under the request key for the list's loader.
 */
public class ListSignupActivitiesRequest extends RestRequestBase {
    private List<ActivityDTO> activities;
    private Long nextAnchor;

    public ListSignupActivitiesRequest(Context context, ListSignupActivitiesCommand command) {
        super(context, command);
        setApi("/user/listSignupActivities");
        setResponseClazz(ListActivitiesRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        ListActivitiesRestResponse response = (ListActivitiesRestResponse) getRestResponse();
        ListActivitiesReponse page = response == null ? null : response.getResponse();
        activities = page == null ? null : page.getActivities();
        nextAnchor = page == null ? null : page.getNextPageAnchor();
        // First-page flag: it is true only for a command without a page anchor, which tells a
        // first load apart from a later page in the cache.
        ActivityCache.update(getContext(), getApiKey(), activities, ((ListSignupActivitiesCommand) getCommand()).getPageAnchor() == null);
    }

    public List<ActivityDTO> getActivities() {
        return activities;
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }
}
