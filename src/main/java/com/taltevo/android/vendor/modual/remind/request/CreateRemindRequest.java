/*
 * Binds CreateRemindCommand to the remind creation endpoint, so a screen only fills the command,
 * creates this request and sends it.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.command.CreateRemindCommand;

/**
 * Posts the command to /remind/createRemind; no response class is set, so callers see only success or failure.
 */
public class CreateRemindRequest extends RestRequestBase {

    public CreateRemindRequest(Context context, CreateRemindCommand command) {
        super(context, command);
        setApi("/remind/createRemind");
    }
}
