/*
 * Wraps a CreateOrUpdateRemindColleagueGroupCommand in a RestRequestBase aimed at
 * /remind/createOrUpdateRemindColleagueGroup; callers attach a RestCallback and run it the way the
 * fragments run their requests.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.command.CreateOrUpdateRemindColleagueGroupCommand;

/**
 * Posts the command to /remind/createOrUpdateRemindColleagueGroup; no response class is set, so callers see only success or failure.
 */
public class CreateOrUpdateRemindColleagueGroupRequest extends RestRequestBase {

    public CreateOrUpdateRemindColleagueGroupRequest(Context context, CreateOrUpdateRemindColleagueGroupCommand command) {
        // The base constructor takes the command first; setApi then fixes the path this request
        // targets.
        super(context, command);
        setApi("/remind/createOrUpdateRemindColleagueGroup");
    }
}
