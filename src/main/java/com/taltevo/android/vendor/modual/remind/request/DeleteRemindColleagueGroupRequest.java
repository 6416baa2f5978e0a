/*
 * Binds DeleteRemindColleagueGroupCommand to its remind endpoint, so a caller fills the command,
 * creates this request with a Context and sends it through RestRequestBase.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.command.DeleteRemindColleagueGroupCommand;

/**
 * Posts the command to /remind/deleteRemindColleagueGroup; no response class is set, so callers see only success or failure.
 */
public class DeleteRemindColleagueGroupRequest extends RestRequestBase {

    public DeleteRemindColleagueGroupRequest(Context context, DeleteRemindColleagueGroupCommand command) {
        super(context, command);
        setApi("/remind/deleteRemindColleagueGroup");
    }
}
