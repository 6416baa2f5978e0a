/*
 * Asks the group broadcast endpoint with the caller's ListBroadcastsCommand and expects a
 * ListBroadcastsRestResponse back.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsRestResponse;

/**
 * The broadcasts of a club.
 */
public class ListBroadcastsRequest extends RestRequestBase {
    public ListBroadcastsRequest(Context context, ListBroadcastsCommand command) {
        super(context, command);
        setApi("/group/listBroadcasts");
        // Readers cast the base's parsed response to this type to read the broadcasts.
        setResponseClazz(ListBroadcastsRestResponse.class);
    }
}
