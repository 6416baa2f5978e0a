/*
 * Asks the group role endpoint with the caller's ListMemberInRoleCommand and expects a
 * ListMembersInRoleRestResponse back.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListMemberInRoleCommand;
import com.taltevo.rest.group.ListMembersInRoleRestResponse;

/**
 * Members of a group in a role (e.g. the admins).
 */
public class ListMembersInRoleRequest extends RestRequestBase {
    public ListMembersInRoleRequest(Context context, ListMemberInRoleCommand command) {
        super(context, command);
        setApi("/group/listMembersInRole");
        // Readers cast the base's parsed response to this type to read the members.
        setResponseClazz(ListMembersInRoleRestResponse.class);
    }
}
