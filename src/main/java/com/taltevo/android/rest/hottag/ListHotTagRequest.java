/*
 * Binds a ListHotTagCommand to /hotTag/listHotTag; which service type and forum entry the tags
 * belong to comes only from the command, and the reply is ListHotTagRestResponse.
 */
package com.taltevo.android.rest.hottag;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.hotTag.ListHotTagCommand;
import com.taltevo.rest.hotTag.ListHotTagRestResponse;

/**
 * The hot tags of a service type (topic, activity, poll) in a forum entry.
 */
public class ListHotTagRequest extends RestRequestBase {
    public ListHotTagRequest(Context context, ListHotTagCommand command) {
        super(context, command);
        setApi("/hotTag/listHotTag");
        setResponseClazz(ListHotTagRestResponse.class);
    }
}
