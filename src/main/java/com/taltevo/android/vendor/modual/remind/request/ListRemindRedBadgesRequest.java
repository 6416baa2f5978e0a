/*
 * Binds ListRemindRedBadgesCommand to its endpoint and reply type, so a caller only builds the
 * command and sends this request.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ListRemindRedBadgesRestResponse;
import com.taltevo.rest.remind.command.ListRemindRedBadgesCommand;

/**
 * Posts the command to /remind/listRemindRedBadges and parses the reply as ListRemindRedBadgesRestResponse.
 */
public class ListRemindRedBadgesRequest extends RestRequestBase {

    public ListRemindRedBadgesRequest(Context context, ListRemindRedBadgesCommand command) {
        super(context, command);
        setApi("/remind/listRemindRedBadges");
        // Callers cast the parsed reply to this class, so it must match what they read.
        setResponseClazz(ListRemindRedBadgesRestResponse.class);
    }
}
