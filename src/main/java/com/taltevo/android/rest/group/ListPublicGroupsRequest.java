/*
 * Asks the public-groups endpoint with the caller's ListPublicGroupCommand and expects a
 * ListPublicGroupsRestResponse back.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

/**
 * The public clubs of a type the user belongs to.
 */
public class ListPublicGroupsRequest extends RestRequestBase {
    public ListPublicGroupsRequest(Context context, ListPublicGroupCommand command) {
        super(context, command);
        setApi("/group/listPublicGroups");
        // Readers cast the base's parsed response to this type to read the groups.
        setResponseClazz(ListPublicGroupsRestResponse.class);
    }
}
