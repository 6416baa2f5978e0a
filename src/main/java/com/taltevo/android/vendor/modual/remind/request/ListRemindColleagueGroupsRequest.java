/*
 * Binds ListRemindColleagueGroupsCommand to its endpoint and reply type, so a caller only builds
 * the command and sends this request.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ListRemindColleagueGroupsRestResponse;
import com.taltevo.rest.remind.command.ListRemindColleagueGroupsCommand;

/**
 * Posts the command to /remind/listRemindColleagueGroups and parses the reply as
 * ListRemindColleagueGroupsRestResponse.
 */
public class ListRemindColleagueGroupsRequest extends RestRequestBase {

    public ListRemindColleagueGroupsRequest(Context context, ListRemindColleagueGroupsCommand command) {
        super(context, command);
        setApi("/remind/listRemindColleagueGroups");
        // Callers cast the parsed reply to this class, so it must match what they read.
        setResponseClazz(ListRemindColleagueGroupsRestResponse.class);
    }
}
