/*
 * Asks the namespace group-list endpoint with the caller's ListGroupsByNamespaceIdCommand and
 * expects a ListGroupsByNamespaceIdRestResponse back.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListGroupsByNamespaceIdCommand;
import com.taltevo.rest.group.ListGroupsByNamespaceIdRestResponse;

/**
 * All clubs of the namespace (a page, optionally by keyword).
 */
public class ListGroupsByNamespaceIdRequest extends RestRequestBase {
    public ListGroupsByNamespaceIdRequest(Context context, ListGroupsByNamespaceIdCommand command) {
        super(context, command);
        setApi("/group/listGroupsByNamespaceId");
        // Readers cast the base's parsed response to this type to read the page of groups.
        setResponseClazz(ListGroupsByNamespaceIdRestResponse.class);
    }
}
