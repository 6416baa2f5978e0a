/*
 * Asks the user-groups endpoint for the current user's groups, expecting a
 * ListUserGroupsRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListUserGroupsRestResponse;

/**
 * All groups (clubs and group chats) the user belongs to.
 */
public class ListUserGroupsRequest extends RestRequestBase {

    public ListUserGroupsRequest(Context context) {
        // There is no command; the base's context-only constructor is used.
        super(context);
        setApi("/group/listUserGroups");
        setResponseClazz(ListUserGroupsRestResponse.class);
    }
}
