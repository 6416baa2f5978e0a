/*
 * Configures a REST call to the activity category list API. It sends the UI package's command and
 * parses the answer into the activity package's ListActivityCategoryRestResponse, adding nothing
 * after the result.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivityCategoryRestResponse;
import com.taltevo.rest.ui.activity.ListActivityCategoryCommand;

/**
 * The activity categories (under a parent category, for a namespace).
 */
public class ListActivityCategoryRequest extends RestRequestBase {

    public ListActivityCategoryRequest(Context context, ListActivityCategoryCommand command) {
        super(context, command);
        setApi("/activity/listActivityCategory");
        setResponseClazz(ListActivityCategoryRestResponse.class);
    }
}
