/*
 * Binds ListUserRemindTagsCommand to its endpoint and reply type, so a caller only builds the
 * command and sends this request.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ListUserRemindTagsRestResponse;
import com.taltevo.rest.remind.command.ListUserRemindTagsCommand;

/**
 * Posts the command to /remind/listUserRemindTags and parses the reply as ListUserRemindTagsRestResponse.
 */
public class ListUserRemindTagsRequest extends RestRequestBase {

    public ListUserRemindTagsRequest(Context context, ListUserRemindTagsCommand command) {
        super(context, command);
        setApi("/remind/listUserRemindTags");
        // Callers cast the parsed reply to this class, so it must match what they read.
        setResponseClazz(ListUserRemindTagsRestResponse.class);
    }
}
