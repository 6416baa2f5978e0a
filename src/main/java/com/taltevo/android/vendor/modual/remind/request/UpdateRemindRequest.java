/*
 * Binds UpdateRemindCommand to the remind update endpoint, so a screen only fills the command and
 * sends this request.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.command.UpdateRemindCommand;

/**
 * Posts the command to /remind/updateRemind; no response class is set, so callers see only success or failure.
 */
public class UpdateRemindRequest extends RestRequestBase {

    public UpdateRemindRequest(Context context, UpdateRemindCommand command) {
        super(context, command);
        setApi("/remind/updateRemind");
    }
}
