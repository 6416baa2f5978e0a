/*
 * Asks the forum service-type endpoint for the caller's ListForumServiceTypesCommand and expects a
 * ListForumServiceTypesRestResponse back.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.ListForumServiceTypesCommand;
import com.taltevo.rest.forum.ListForumServiceTypesRestResponse;

/**
 * The service types (post kinds) of a forum entry.
 */
public class ListForumServiceTypesRequest extends RestRequestBase {
    public ListForumServiceTypesRequest(Context context, ListForumServiceTypesCommand command) {
        super(context, command);
        setApi("/forum/listForumServiceTypes");
        // Readers cast the base's parsed response to this type to read the types.
        setResponseClazz(ListForumServiceTypesRestResponse.class);
    }
}
