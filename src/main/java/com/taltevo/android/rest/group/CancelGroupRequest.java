/*
 * Posts the caller's CancelGroupRequestCommand to the group cancel endpoint and expects only the
 * base response type back.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.CancelGroupRequestCommand;

/**
 * Cancel group (group/club).
 */
public class CancelGroupRequest extends RestRequestBase {
    public CancelGroupRequest(Context context, CancelGroupRequestCommand command) {
        super(context, command);
        setApi("/group/cancelGroupRequest");
        // No reply payload beyond the base response type is parsed.
        setResponseClazz(RestResponseBase.class);
    }
}
