/*
 * Configures a REST call to the activity attachments API with the given command, parsing the
 * answer into ListActivityAttachmentsRestResponse; no result handling is added.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivityAttachmentsCommand;
import com.taltevo.rest.activity.ListActivityAttachmentsRestResponse;

/**
 * The attachments of an activity.
 */
public class ListActivityAttachmentsRequest extends RestRequestBase {
    public ListActivityAttachmentsRequest(Context context, ListActivityAttachmentsCommand command) {
        super(context, command);
        setApi("/activity/listActivityAttachments");
        setResponseClazz(ListActivityAttachmentsRestResponse.class);
    }
}
