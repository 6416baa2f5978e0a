/*
 * Binds an UpdateGroupCommand to /group/update; the reply is the bare RestResponseBase, so the
 * reply type carries no group data back.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.UpdateGroupCommand;

/**
 * Saves a group's (club's) settings.
 */
public class UpdateRequest extends RestRequestBase {
    public UpdateRequest(Context context, UpdateGroupCommand command) {
        super(context, command);
        setApi("/group/update");
        setResponseClazz(RestResponseBase.class);
    }
}
