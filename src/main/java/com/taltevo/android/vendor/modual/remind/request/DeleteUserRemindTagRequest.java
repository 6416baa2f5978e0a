/*
 * Binds DeleteUserRemindTagCommand to its remind endpoint, so a caller fills the command, creates
 * this request with a Context and sends it through RestRequestBase.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.command.DeleteUserRemindTagCommand;

/**
 * Posts the command to /remind/deleteUserRemindTag; no response class is set, so callers see only success or failure.
 */
public class DeleteUserRemindTagRequest extends RestRequestBase {

    public DeleteUserRemindTagRequest(Context context, DeleteUserRemindTagCommand command) {
        super(context, command);
        setApi("/remind/deleteUserRemindTag");
    }
}
