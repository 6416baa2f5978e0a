/*
 * Binds ListRemindBrowsingLogsCommand to its endpoint and reply type, so a caller only builds the
 * command and sends this request.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ListRemindBrowsingLogsRestResponse;
import com.taltevo.rest.remind.command.ListRemindBrowsingLogsCommand;

/**
 * Posts the command to /remind/listRemindBrowsingLogs and parses the reply as ListRemindBrowsingLogsRestResponse.
 */
public class ListRemindBrowsingLogsRequest extends RestRequestBase {

    public ListRemindBrowsingLogsRequest(Context context, ListRemindBrowsingLogsCommand command) {
        super(context, command);
        setApi("/remind/listRemindBrowsingLogs");
        // Callers cast the parsed reply to this class, so it must match what they read.
        setResponseClazz(ListRemindBrowsingLogsRestResponse.class);
    }
}
