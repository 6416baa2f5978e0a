/*
 * Asks the group status endpoint with the caller's ListMemberInStatusCommand, expects a
 * ListMembersInStatusRestResponse, and exposes the anchor it asked from.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;

/**
 * Members of a group in a status (e.g. active, waiting for approval).
 */
public class ListMembersInStatusRequest extends RestRequestBase {
    public ListMembersInStatusRequest(Context context, ListMemberInStatusCommand command) {
        super(context, command);
        setApi("/group/listMembersInStatus");
        setResponseClazz(ListMembersInStatusRestResponse.class);
    }

    /** The page anchor the request asks from; null for the first page. */
    public Long getRequestPageAnchor() {
        // The command is read back from the base and cast to ListMemberInStatusCommand, the type
        // the constructor takes. A reply handler can therefore tell a first page from a later one
        // without keeping the command itself.
        return ((ListMemberInStatusCommand) getCommand()).getPageAnchor();
    }
}
