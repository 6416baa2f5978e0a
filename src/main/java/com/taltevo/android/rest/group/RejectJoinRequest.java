/*
 * Posts the caller's RejectJoinGroupRequestCommand to the group reject-join endpoint, expects only
 * the base response type, and exposes the command's reject text.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RejectJoinGroupRequestCommand;

/**
 * Reject join (group/club).
 */
public class RejectJoinRequest extends RestRequestBase {
    public RejectJoinRequest(Context context, RejectJoinGroupRequestCommand command) {
        super(context, command);
        setApi("/group/rejectJoinRequest");
        setResponseClazz(RestResponseBase.class);
    }

    /** The reason sent with the rejection, read back by the approve screen when the reply arrives. */
    public String getRejectText() {
        // The text comes from the command held by the base, cast to the constructor's type, so it
        // is whatever was set before sending.
        return ((RejectJoinGroupRequestCommand) getCommand()).getRejectText();
    }
}
