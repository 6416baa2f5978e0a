/*
 * Binds CreateRemindBrowsingLogCommand to its remind endpoint, so a caller fills the command,
 * creates this request with a Context and sends it.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.command.CreateRemindBrowsingLogCommand;

/**
 * Posts the command to /remind/createRemindBrowsingLog; no response class is set, so callers see only success or failure.
 */
public class CreateRemindBrowsingLogRequest extends RestRequestBase {

    public CreateRemindBrowsingLogRequest(Context context, CreateRemindBrowsingLogCommand command) {
        // The command goes to the base class unchanged; this class adds only the api path.
        super(context, command);
        setApi("/remind/createRemindBrowsingLog");
    }
}
