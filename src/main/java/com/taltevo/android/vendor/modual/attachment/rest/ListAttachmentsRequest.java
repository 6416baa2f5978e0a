/*
 * Builds the request that lists attachments. It sends the given command to
 * /yellowPage/listAttachments and parses the reply as ListAttachmentsRestResponse.
 */
package com.taltevo.android.vendor.modual.attachment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.ListAttachmentsCommand;
import com.taltevo.rest.yellowPage.ListAttachmentsRestResponse;

/**
 * Lists the attachments of a service alliance entry.
 */
public class ListAttachmentsRequest extends RestRequestBase {

    public ListAttachmentsRequest(Context context, ListAttachmentsCommand command) {
        super(context, command);
        setApi("/yellowPage/listAttachments");
        setResponseClazz(ListAttachmentsRestResponse.class);
    }
}
