/*
 * Posts the caller's CreateGroupCommand to the group create endpoint and expects a
 * CreateRestResponse back.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.CreateRestResponse;
import com.taltevo.rest.group.CreateGroupCommand;

/**
 * Creates a group (a group chat or a club); answers the new group.
 */
public class CreateRequest extends RestRequestBase {
    public CreateRequest(Context context, CreateGroupCommand command) {
        super(context, command);
        setApi("/group/create");
        // Readers cast the base's parsed response to this type to reach the new group.
        setResponseClazz(CreateRestResponse.class);
    }
}
