/*
 * Binds UpdateRemindSharedMembersCommand to its endpoint and reply type, so a caller only builds
 * the command and sends this request.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.UpdateRemindSharedMembersRestResponse;
import com.taltevo.rest.remind.command.UpdateRemindSharedMembersCommand;

/**
 * Posts the command to /remind/updateRemindSharedMembers and parses the reply as UpdateRemindSharedMembersRestResponse.
 */
public class UpdateRemindSharedMembersRequest extends RestRequestBase {

    public UpdateRemindSharedMembersRequest(Context context, UpdateRemindSharedMembersCommand command) {
        super(context, command);
        setApi("/remind/updateRemindSharedMembers");
        // Callers cast the parsed reply to this class, so it must match what they read.
        setResponseClazz(UpdateRemindSharedMembersRestResponse.class);
    }
}
