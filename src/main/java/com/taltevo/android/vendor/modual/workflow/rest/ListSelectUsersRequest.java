/*
 * Builds the request that expands a selection into its users: the command goes to
 * /flow/listSelectUsers, and the reply is read as ListSelectUsersRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListSelectUsersCommand;
import com.taltevo.rest.flow.ListSelectUsersRestResponse;

/**
 * The users a selection stands for.
 */
public class ListSelectUsersRequest extends RestRequestBase {

    public ListSelectUsersRequest(Context context, ListSelectUsersCommand cmd) {
        super(context, cmd);
        setApi("/flow/listSelectUsers");
        setResponseClazz(ListSelectUsersRestResponse.class);
    }
}
