/*
 * Binds UpdateRemindTagCommand to its endpoint and reply type, so a caller only builds the command
 * and sends this request.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.UpdateRemindTagRestResponse;
import com.taltevo.rest.remind.command.UpdateRemindTagCommand;

/**
 * Posts the command to /remind/updateRemindTag and parses the reply as UpdateRemindTagRestResponse.
 */
public class UpdateRemindTagRequest extends RestRequestBase {

    public UpdateRemindTagRequest(Context context, UpdateRemindTagCommand command) {
        super(context, command);
        setApi("/remind/updateRemindTag");
        // Callers cast the parsed reply to this class, so it must match what they read.
        setResponseClazz(UpdateRemindTagRestResponse.class);
    }
}
