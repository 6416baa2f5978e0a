/*
 * Binds GetUserRemindTagDetailCommand to its endpoint and reply type, so a caller only builds the
 * command and sends this request.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetUserRemindTagDetailRestResponse;
import com.taltevo.rest.remind.command.GetUserRemindTagDetailCommand;

/**
 * Posts the command to /remind/getUserRemindTagDetail and parses the reply as GetUserRemindTagDetailRestResponse.
 */
public class GetUserRemindTagDetailRequest extends RestRequestBase {

    public GetUserRemindTagDetailRequest(Context context, GetUserRemindTagDetailCommand command) {
        super(context, command);
        setApi("/remind/getUserRemindTagDetail");
        // Callers cast the parsed reply to this class, so it must match what they read.
        setResponseClazz(GetUserRemindTagDetailRestResponse.class);
    }
}
